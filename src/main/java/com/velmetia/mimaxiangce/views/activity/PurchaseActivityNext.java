/*
 * Does the same premium purchase flow as PurchaseActivity, but shows the products in a
 * three-column grid and preselects the first product. initViews asks PlayPresenter for the product
 * list, productListSuccess fills the grid and picks the product at lastClickPosition, and item
 * taps change that pick. The open button fetches pay channels, and the channel dialog creates an
 * order for the chosen product and channel. The Alipay result returns through mHandler and
 * triggers a server query of the order, while WeChat runs in WXPayEntryActivity and this screen
 * finishes on its result.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velmetia.mimaxiangce.MainActivity;
import com.velmetia.mimaxiangce.R;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.data.PayResult;
import com.velmetia.mimaxiangce.dialog.PlayChannelDialog;
import com.velmetia.mimaxiangce.mvp.model.PlayModel;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.mvp.model.SubmitAlipayPayOrderModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.presenter.PlayPresenter;
import com.velmetia.mimaxiangce.mvp.view.PlayView;
import com.velmetia.mimaxiangce.views.ExtendMvpActivity;
import com.velmetia.mimaxiangce.views.adapter.PurchaseAdapterNext;
import com.velmetia.mimaxiangce.wxapi.WXPayEntryActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.List;
import java.util.Map;

public class PurchaseActivityNext extends ExtendMvpActivity<PlayPresenter> implements PlayView {

    /**
     * Request code used when launching the WeChat payment screen; onActivityResult acts only on
     * results carrying it.
     */
    private static final int REQUESTCODE = 100;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.rightTextView)
    TextView rightTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.openingBtn)
    Button openingBtn;
    PurchaseAdapterNext mAdapter;
    /**
     * Taken from the purchaseType extra. 2 selects the renew button text, and 0 sends back
     * navigation to MainActivity.
     */
    private int mPurchaseType;     //（2：续费）
    /**
     * Index preselected when products arrive, shared by every instance because it is static; 0
     * picks the first product.
     */
    public static int lastClickPosition = 0;
    /**
     * User head image sent with each presenter call; it stays empty if no user is cached.
     */
    String heand = "";
    UserInfoCenterModel.ResultBean mUserInfo;
    PlayChannelDialog mChannelDialog;
    /**
     * Id of the Alipay order being paid, read by mHandler when the SDK result comes back.
     */
    String mOrderId;
    String mAccountId = "";
    /**
     * Product that the next order is created for; it is set by the default pick and then by each
     * tap.
     */
    PurchaseModel.ResultBean mResultBean = new PurchaseModel.ResultBean();

    @Override
    protected void initViews() {

        rightTextView.setVisibility(View.VISIBLE);
        // The intent must carry extras since getExtras() is used directly; an absent purchaseType
        // reads as 0.
        mPurchaseType = getIntent().getExtras().getInt("purchaseType");
        mUserInfo = XiangCeApplication.getUser_2();
        // With no cached user the product list is never requested and the grid stays empty.
        if (mUserInfo != null) {
            heand = mUserInfo.getHeadImg();
            mAccountId = BeanBase.getString("accountId", "");
            mvpPresenter.getProductList(mAccountId, heand, getVersionName());
        }
        if (mPurchaseType == 2) {
            openingBtn.setText("续费高级版本");
        } else {
            openingBtn.setText("开通高级版");
        }

        mAdapter = new PurchaseAdapterNext(PurchaseActivityNext.this);
        // Lays the products out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
        // A tap records the tapped product for ordering and asks the adapter to mark that single
        // cell as chosen.
        mAdapter.mListener = new PurchaseAdapterNext.ItemListerner() {
            @Override
            public void itemClicked(PurchaseModel.ResultBean resultBean, int position) {

                mResultBean = resultBean;
                mAdapter.singleChoose(position);

            }
        };

    }

    @OnClick({R.id.backImageView, R.id.rightTextView, R.id.openingBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                break;
            case R.id.rightTextView:

                break;
            case R.id.openingBtn:
                // Rereads the stored account id at tap time before asking for pay channels.
                mAccountId = BeanBase.getString("accountId", "");
                mvpPresenter.getPayChannel(mAccountId, heand, getVersionName());

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Screens opened with purchaseType 0 return to MainActivity with mainType 0 instead of the
        // previous screen.
        if (mPurchaseType == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("mainType", 0);
            skipIntent(bundle, MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        showTip(message);
    }

    @Override
    protected PlayPresenter createPresenter() {
        return new PlayPresenter(this);
    }

    @Override
    public void productListSuccess(List<PurchaseModel.ResultBean> resultBean) {
        if (resultBean != null) {
            Log.e("asd", "productListSuccess: " + resultBean.toString());
            mAdapter.updateDatas(resultBean);
            // Default pick so a purchase can start without a tap; with lastClickPosition 0 and
            // four products the first is chosen, and an empty list yields null.
            mResultBean = getDefault(resultBean);
        }
    }

    /**
     * Gives the element at lastClickPosition, or null when that index is outside the list.
     */
    public PurchaseModel.ResultBean getDefault(List<PurchaseModel.ResultBean> list) {
        PurchaseModel.ResultBean resultBean = null;
        for (int i = 0; i < list.size(); i++) {
            if (i == lastClickPosition) {
                resultBean = list.get(i);
            }
        }
        return resultBean;
    }

    @Override
    public void payChannelSuccess(List<PlayModel.ResultBean> resultBean, final String accountId) {
        if (resultBean != null) {
            // Builds the channel dialog with the chosen product's discount price as a string and
            // the channel list.
            mChannelDialog = new PlayChannelDialog(this, mResultBean.getDiscountPrice() + "", resultBean);
            mChannelDialog.mListener = new PlayChannelDialog.PictureListener() {
                @Override
                public void playBtn(PlayModel.ResultBean resultBean1) {
                    if (mResultBean != null) {
                        // The order is created from the selected product id and the pressed
                        // channel's type.
                        mvpPresenter.getCrea(accountId, heand, getVersionName(), mResultBean.getProductId(), resultBean1.getType());
                    }
                }
            };
            mChannelDialog.show();
        }
    }


    @Override
    public void submitAlipayOrderSuccess(SubmitAlipayPayOrderModel.ResultBean bean, String orderId) {
        // The worker thread's result is handled on the main thread after this method returns, so
        // mOrderId is assigned before mHandler uses it.
        aliPay(bean);
        mOrderId = orderId;
    }

    @Override
    public void submitWechatOrderSuccess(String bean, String orderId) {
        wechatPay(bean, orderId);
        // The dialog is closed once the WeChat screen is launched; the Alipay path closes it in
        // payOrderSuccess.
        mChannelDialog.dismiss();
    }

    @Override
    public void payOrderSuccess(String message, String accountId) {
        showTip(message);
        mChannelDialog.dismiss();
        // Sets the stored VIP flag to true and requests updated account info for the paying
        // account.
        BeanBase.saveBoolean("vipExpireDays", true);
        mvpPresenter.getAccountInfo(accountId, getVersionName());

    }

    @Override
    public void updataInfo() {
        finish();
    }

    private void wechatPay(String bean, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("payInfoBean", bean);
        bundle.putString("orderId", orderId);
        // Starts WXPayEntryActivity for a result with the WeChat payload and order id.
        skipIntentForResult(bundle, WXPayEntryActivity.class, REQUESTCODE);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_purchase_next;
    }

    /**
     * @see #aliPay(SubmitAlipayPayOrderModel.ResultBean bean)
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Runs the blocking payV2 call on its own thread and hands the result map to mHandler under
     * SDK_PAY_FLAG.
     */
    private void aliPay(SubmitAlipayPayOrderModel.ResultBean bean) {
        final String orderInfo = bean.getPayInfo();   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseActivityNext.this);
                // The true flag makes the SDK show its loading indicator during payment.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 alone triggers the server order query; all other statuses only
                    // show a tip.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //  9000，支付成功 ，调用自己后台服务端接口，验证支付结果
                        mAccountId = BeanBase.getString("accountId", "");
                        mvpPresenter.getQueryPayOrder(mAccountId, heand, mOrderId, getVersionName());
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        showTip("支付失败");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        // 5000，重复请求
                        showTip("重复请求");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001，用户中途取消
                        showTip("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // 6002，网络连接出错
                        showTip("网络连接出错");
                    } else {
                        showTip("其它支付错误");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 999 for REQUESTCODE closes the screen.
        if (resultCode == 999) {
            if (requestCode == REQUESTCODE) {
                finish();
            }
        }
    }
}
