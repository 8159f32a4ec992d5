/*
 * Lets a signed-in user pick a premium product and pay for it through Alipay or WeChat, sending
 * every network step through PlayPresenter and getting results back through the PlayView
 * callbacks. initViews asks for the product list. productListSuccess fills the list and preselects
 * the product at index lastClickPosition, and later item taps replace that choice in mResultBean.
 * The open button fetches pay channels, and the channel dialog asks the presenter to create an
 * order for the chosen product and channel. Alipay then runs on a worker thread whose result comes
 * back to mHandler for a server check, while WeChat hands off to WXPayEntryActivity and finishes
 * on its result.
 */
package com.velmetia.mimaxiangce.views.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import com.velmetia.mimaxiangce.views.adapter.PurchaseAdapter;
import com.velmetia.mimaxiangce.wxapi.WXPayEntryActivity;
import com.gallatix.wallet.core.data.beans.BeanBase;

import java.util.List;
import java.util.Map;

public class PurchaseActivity extends ExtendMvpActivity<PlayPresenter> implements PlayView {

    /**
     * Request code for the WeChat payment screen; onActivityResult only closes this screen for
     * results that come back under this code.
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
    PurchaseAdapter mAdapter;
    /**
     * Read from the launching intent's purchaseType extra. Besides 2 picking the renew label, 0
     * makes back navigation open MainActivity instead of popping this screen.
     */
    private int mPurchaseType;     //（2：续费）
    /**
     * Index of the product preselected when the list arrives. It is static, so one value is shared
     * by every instance of this screen. The default of 1 picks the second product.
     */
    public static int lastClickPosition = 1;
    /**
     * Head image of the cached user, passed with every presenter request; it stays empty when no
     * user is cached.
     */
    String heand = "";
    UserInfoCenterModel.ResultBean mUserInfo;
    PlayChannelDialog mChannelDialog;
    /**
     * Order id of the Alipay order in flight, kept until the SDK result is handled and the order
     * is queried on the server.
     */
    String mOrderId;
    String mAccountId = "";
    /**
     * Product the next order is created for; the default pick replaces it when the list arrives,
     * and each item tap replaces it again.
     */
    PurchaseModel.ResultBean mResultBean = new PurchaseModel.ResultBean();

    @Override
    protected void initViews() {

        rightTextView.setVisibility(View.VISIBLE);
        // The launching intent must carry extras because getExtras() is used directly; a missing
        // purchaseType key reads as 0.
        mPurchaseType = getIntent().getExtras().getInt("purchaseType");
        mUserInfo = XiangCeApplication.getUser_2();
        // Without a cached user no product list is requested, so the list stays empty and
        // mResultBean keeps its blank initial bean.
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

        mAdapter = new PurchaseAdapter(PurchaseActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // A tap stores the tapped product as the one to buy and lets the adapter mark only that
        // row as chosen.
        mAdapter.mListener = new PurchaseAdapter.ItemListerner() {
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
                // The account id is read again at tap time, so the channel request uses the value
                // stored now rather than the one read in initViews.
                mAccountId = BeanBase.getString("accountId", "");
                mvpPresenter.getPayChannel(mAccountId, heand, getVersionName());

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Entered with purchaseType 0, or with no such extra, back opens MainActivity with
        // mainType 0 rather than returning to the previous screen.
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
            mAdapter.updateDatas(resultBean);
            // Preselects a product so that paying works without a tap. With lastClickPosition 1
            // and three products the second is chosen, while a one-item list yields null.
            mResultBean = getDefault(resultBean);
        }
    }

    /**
     * Returns list.get(lastClickPosition) when that index lies inside the list and null otherwise;
     * an empty list also gives null.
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
            // The dialog shows the selected product's discount price as text and lists the
            // returned channels, and accountId is captured for the order request.
            mChannelDialog = new PlayChannelDialog(this, mResultBean.getDiscountPrice() + "", resultBean);
            mChannelDialog.mListener = new PlayChannelDialog.PictureListener() {
                @Override
                public void playBtn(PlayModel.ResultBean resultBean1) {
                    if (mResultBean != null) {
                        // Creates the order from the selected product's id and the type of the
                        // channel the user pressed.
                        mvpPresenter.getCrea(accountId, heand, getVersionName(), mResultBean.getProductId(), resultBean1.getType());
                    }
                }
            };
            mChannelDialog.show();
        }
    }


    @Override
    public void submitAlipayOrderSuccess(SubmitAlipayPayOrderModel.ResultBean bean, String orderId) {
        // aliPay only starts a worker thread, and its result is handled on the main thread after
        // this callback returns, so mOrderId is already set when the handler reads it.
        aliPay(bean);
        mOrderId = orderId;
    }

    @Override
    public void submitWechatOrderSuccess(String bean, String orderId) {
        wechatPay(bean, orderId);
        // On this path the channel dialog closes as soon as the WeChat screen is launched; on the
        // Alipay path it stays open until payOrderSuccess.
        mChannelDialog.dismiss();
    }

    @Override
    public void payOrderSuccess(String message, String accountId) {
        showTip(message);
        mChannelDialog.dismiss();
        // Stores the VIP flag as true, then asks for fresh account info for the account that paid.
        BeanBase.saveBoolean("vipExpireDays", true);
        mvpPresenter.getAccountInfo(accountId, getVersionName());

    }

    @Override
    public void updataInfo() {
        finish();
    }

    /**
     * Passes the WeChat pay payload and the order id to WXPayEntryActivity and waits for its
     * result under REQUESTCODE.
     */
    private void wechatPay(String bean, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("payInfoBean", bean);
        bundle.putString("orderId", orderId);
        skipIntentForResult(bundle, WXPayEntryActivity.class, REQUESTCODE);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_purchase;
    }

    /**
     * @see #aliPay(SubmitAlipayPayOrderModel.ResultBean bean)
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the payment UI closes, so it runs on a new thread, and its result map is
     * posted to mHandler as an SDK_PAY_FLAG message.
     */
    private void aliPay(SubmitAlipayPayOrderModel.ResultBean bean) {
        final String orderInfo = bean.getPayInfo();   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PurchaseActivity.this);
                // The second argument asks the SDK to show its loading indicator while paying.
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
                    // Only status 9000 leads to a server query of mOrderId. Every other status
                    // only shows a tip and leaves the channel dialog open.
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
        // This screen closes only when result code 999 arrives for the WeChat request; any other
        // result keeps it open.
        if (resultCode == 999) {
            if (requestCode == REQUESTCODE) {
                finish();
            }
        }
    }
}
