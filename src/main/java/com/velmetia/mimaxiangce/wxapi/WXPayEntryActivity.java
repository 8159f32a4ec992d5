/*
 * Runs a WeChat Pay request for one order and shows its outcome. initViews reads the order's pay
 * parameters as JSON and its id from the launching intent, then sets up the WeChat API with this
 * activity as the handler. pay then sends the request from a background thread. WeChat's answer
 * comes back through handleIntent into onResp. A reported success is then confirmed with the
 * server through the presenter, and only its payOrderSuccess callback switches the screen to
 * success. The button closes the activity with a result code that says whether that confirmation
 * arrived.
 */
package com.velmetia.mimaxiangce.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.PlayModel;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.mvp.model.SubmitAlipayPayOrderModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.PlayPresenter;
import com.velmetia.mimaxiangce.mvp.view.PlayView;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.velmetia.mimaxiangce.views.MvpActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.List;

/**
 * 支付结果页面
 */
public class WXPayEntryActivity extends MvpActivity<PlayPresenter> implements IWXAPIEventHandler, PlayView {
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.wechatImg)
    ImageView wechatImg;
    @BindView(R.id.wechatTextView)
    TextView wechatTextView;
    @BindView(R.id.wechatBtn)
    Button wechatBtn;

    private IWXAPI mIwxapi;
    String mOrderId;
    /**
     * Only paySuccess sets this to true, and that runs after the server confirms the order; a
     * WeChat success the server hasn't confirmed leaves it false.
     */
    private boolean mPayState = false;
    UserInfoCenterModel.ResultBean mUserInfo; //个人信息

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initViews() {
        backImageView.setVisibility(View.GONE);
        wechatTextView.setText("正在支付中...");
        String info = getIntent().getExtras().getString("payInfoBean");
        mOrderId = getIntent().getExtras().getString("orderId");
        // Read here because onResp sends the user's head image with the order query.
        mUserInfo = XiangCeApplication.getUser_2();

        // The app is registered before any request is sent; handleIntent on the launching intent
        // lets the SDK call onResp if that intent already carries a WeChat response.
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mIwxapi.registerApp("YOUR_WX_APP_ID");
        mIwxapi.handleIntent(getIntent(), this);
        // A missing payInfoBean extra gives null, so nothing is sent and the screen stays on the
        // in-progress text.
        pay(info);
    }

    private void pay(final String info) {
        if (info != null) {
            // Each of the seven keys read below must be present; for a missing key get returns
            // null and the getAsString call fails.
            final JsonObject jsonObject = new JsonParser().parse(info).getAsJsonObject();
            LogUtils.d("appid" + jsonObject.get("appid").getAsString());
            LogUtils.d("partnerid" + jsonObject.get("partnerid").getAsString());
            LogUtils.d("prepayid" + jsonObject.get("prepayid").getAsString());
            LogUtils.d("packageValue" + jsonObject.get("packageValue").getAsString());
            LogUtils.d("noncestr" + jsonObject.get("noncestr").getAsString());
            LogUtils.d("timestamp" + jsonObject.get("timestamp").getAsString());
            LogUtils.d("sign" + jsonObject.get("sign").getAsString());

            // sendReq runs on a new thread; the payment answer does not come from this call but
            // arrives later through an intent handled by onResp.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = jsonObject.get("appid").getAsString();
                    request.partnerId = jsonObject.get("partnerid").getAsString();
                    request.prepayId = jsonObject.get("prepayid").getAsString();
                    request.packageValue = jsonObject.get("packageValue").getAsString();
                    request.nonceStr = jsonObject.get("noncestr").getAsString();
                    request.timeStamp = jsonObject.get("timestamp").getAsString();
                    request.sign = jsonObject.get("sign").getAsString();
                    mIwxapi.sendReq(request);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, and handleIntent lets the SDK pass
        // WeChat's answer to onResp.
        setIntent(intent);
        mIwxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("baseResp.errCode 支付状态：" + baseResp.errCode);
        // Only pay responses are judged by their code; any other response type is treated as a
        // failure.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // The SDK reports -2 for a user cancel and -1 for a general error. Both mark
                // failure, and a cancel also shows a tip. A code with no case here leaves the
                // screen unchanged.
                case -2:
                    showTip("用户取消");
                    payFail();
                    break;
                case -1:
                    payFail();
                    break;
                // WeChat's success alone doesn't change the state. The order is queried with the
                // saved account id (empty when none is stored), the head image, the order id and
                // the app version. Success is shown only if the presenter then calls
                // payOrderSuccess.
                case 0:
                    String userid = BeanBase.getString("accountId", "");
                    mvpPresenter.getQueryPayOrder(userid, mUserInfo.getHeadImg(), mOrderId, getVersionName());
                    break;
            }
        } else {
            payFail();
        }
    }

    private void payFail() {
        mPayState = false;
        wechatTextView.setText("支付失败");
        wechatTextView.setTextColor(getResources().getColor(R.color.c_d81e06));
        wechatImg.setBackgroundResource(R.drawable.wecaht_errore);
    }

    private void paySuccess() {
        mPayState = true;
        wechatTextView.setText("支付成功");
        wechatTextView.setTextColor(getResources().getColor(R.color.c_00b38a));
        wechatImg.setBackgroundResource(R.drawable.wechat_successs);
    }


    /**
     * Closes with result 999 after a confirmed payment and 1000 otherwise, including after a
     * cancel or while the order query is still pending.
     */
    @OnClick(R.id.wechatBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechatBtn:
                if (mPayState) {
                    setResult(999);
                } else {
                    setResult(1000);
                }
                finish();
                break;
        }
    }

    /**
     * The PlayView callbacks left empty here are not used by this screen; payOrderSuccess is the
     * one that drives it.
     */
    @Override
    public void payChannelSuccess(List<PlayModel.ResultBean> list, String message) {

    }

    @Override
    public void submitAlipayOrderSuccess(SubmitAlipayPayOrderModel.ResultBean resultBean, String message) {

    }

    /**
     * Reached from the order query. It shows success, stores the vipExpireDays flag as true, then
     * requests fresh account info for the phone passed in.
     */
    @Override
    public void payOrderSuccess(String message,String phone) {
        paySuccess();
        showTip(message);
        BeanBase.saveBoolean("vipExpireDays", true);
        mvpPresenter.getAccountInfo(phone, getVersionName());
    }

    @Override
    public void showErrorMessage(String s) {

    }

    @Override
    public void updataInfo() {

    }

    @Override
    public void productListSuccess(List<PurchaseModel.ResultBean> mData) {

    }

    @Override
    public void submitWechatOrderSuccess(String message, String url) {

    }

    @Override
    protected PlayPresenter createPresenter() {
        return new PlayPresenter(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
