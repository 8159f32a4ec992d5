/*
 * Runs the membership purchase requests and reports each outcome to the attached PlayView. Every
 * public method except getAccountInfo starts from baseParam, adds its own keys, shows the loading
 * dialog and subscribes through addSubscription. The String reply is parsed with GsonUtils and
 * logged, then a success callback or showErrorMessage is called. getCrea chains into submitOrder
 * with the new order id, so one loading dialog spans both requests and is closed by submitOrder's
 * onFinish or by getCrea's own failure paths. getQueryPayOrder reports success only for a PAID
 * status, and getAccountInfo stores the refreshed user before notifying the view.
 */
package com.velmetia.mimaxiangce.mvp.presenter;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.CreateOrderModel;
import com.velmetia.mimaxiangce.mvp.model.PlayModel;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.mvp.model.QueryPayOrderModel;
import com.velmetia.mimaxiangce.mvp.model.SubmitAlipayPayOrderModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.view.PlayView;
import com.velmetia.mimaxiangce.network.ApiCallback;
import com.velmetia.mimaxiangce.util.DeviceUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.zl.library.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:购买会员：商品、支付渠道、下单、支付结果查询
 */

public class PlayPresenter extends BasePresenter<PlayView> {
    /**
     * attachView is called here so mvpView is set before any request method or callback uses it.
     */
    public PlayPresenter(PlayView view) {
        attachView(view);
    }

    /**
     * 描述：公共请求参数
     */
    private Map<String, Object> baseParam(String accountId, String version) {
        // These keys are shared by every request except getAccountInfo, and callers add their own
        // keys to the returned map. uuid comes from DeviceUtils.getUUID, which reuses a saved
        // value, so one device keeps sending the same uuid.
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        return param;
    }

    /**
     * 描述：获取商品列表
     */
    public void getProductList(String accountId, String headImg, String version) {
        mvpView.showLoading();
        Map<String, Object> param = baseParam(accountId, version);
        param.put("headImg", headImg);
        addSubscription(apiStores.productList(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PurchaseModel model = GsonUtils.getObjFromJSON(result, PurchaseModel.class);
                LogUtils.d("productList 返回信息：" + new Gson().toJson(model));
                // success false means the server answered but refused; getMessage builds the text
                // shown from errorCode and errorMsg.
                if (model.success) {
                    mvpView.productListSuccess(model.getResult());
                } else {
                    mvpView.showErrorMessage(getMessage(model.errorCode, model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 描述：获取支付渠道
     */
    public void getPayChannel(final String accountId, String headImg, String version) {
        mvpView.showLoading();
        Map<String, Object> param = baseParam(accountId, version);
        param.put("headImg", headImg);
        addSubscription(apiStores.payChannel(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PlayModel model = GsonUtils.getObjFromJSON(result, PlayModel.class);
                LogUtils.d("payChannel 返回信息：" + new Gson().toJson(model));
                if (model.success) {
                    // accountId is final so the anonymous callback can hand it back unchanged with
                    // the channel list.
                    mvpView.payChannelSuccess(model.getResult(), accountId);
                } else {
                    mvpView.showErrorMessage(getMessage(model.errorCode, model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 描述：创建订单，成功后提交订单取支付信息
     *
     * @param productId 商品
     * @param payType   ALI_PAY 或 WECHAT_PAY
     */
    public void getCrea(final String accountId, String headImg, final String version, String productId, final String payType) {
        mvpView.showLoading();
        Map<String, Object> param = baseParam(accountId, version);
        param.put("headImg", headImg);
        param.put("productId", productId);
        // payType is final because submitOrder needs the same value later to pick which view
        // method gets the pay data.
        param.put("payType", payType);
        addSubscription(apiStores.create(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CreateOrderModel model = GsonUtils.getObjFromJSON(result, CreateOrderModel.class);
                LogUtils.d("create 返回信息：" + new Gson().toJson(model));
                // The order id is read from getResult, so a success reply with no result is
                // treated as an error too.
                if (model.success && model.getResult() != null) {
                    // No hideLoading here: the dialog stays up while submitOrder runs, and that
                    // request's onFinish closes it.
                    submitOrder(accountId, model.getResult().getOrderId(), payType, version);
                } else {
                    // hideLoading is called by hand on this path and in onFailure because this
                    // callback's onFinish is empty.
                    mvpView.hideLoading();
                    mvpView.showErrorMessage(getMessage(model.errorCode, model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
                mvpView.hideLoading();
            }

            // 留空：加载框保持到 submitOrder 结束
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 描述：提交订单，按支付方式交给页面
     */
    private void submitOrder(String accountId, final String orderId, final String payType, String version) {
        // No showLoading here, because getCrea already showed the dialog for this chain.
        Map<String, Object> param = baseParam(accountId, version);
        param.put("orderId", orderId);
        param.put("payType", payType);
        addSubscription(apiStores.submitOrder(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SubmitAlipayPayOrderModel model = GsonUtils.getObjFromJSON(result, SubmitAlipayPayOrderModel.class);
                LogUtils.d("submitOrder 返回信息：" + new Gson().toJson(model));
                if (model.success && model.getResult() != null) {
                    // WECHAT_PAY gets only the payInfo string, while ALI_PAY gets the whole result
                    // bean. Any other payType calls neither success method.
                    if ("WECHAT_PAY".equals(payType)) {
                        mvpView.submitWechatOrderSuccess(model.getResult().getPayInfo(), orderId);
                    } else if ("ALI_PAY".equals(payType)) {
                        mvpView.submitAlipayOrderSuccess(model.getResult(), orderId);
                    }
                } else {
                    mvpView.showErrorMessage(getMessage(model.errorCode, model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 描述：向服务端查询订单是否已支付
     */
    public void getQueryPayOrder(final String accountId, String headImg, String orderId, String version) {
        mvpView.showLoading();
        Map<String, Object> param = baseParam(accountId, version);
        param.put("headImg", headImg);
        param.put("orderId", orderId);
        addSubscription(apiStores.queryPayOrder(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QueryPayOrderModel model = GsonUtils.getObjFromJSON(result, QueryPayOrderModel.class);
                LogUtils.d("queryPayOrder 返回信息：" + new Gson().toJson(model));
                if (model.success) {
                    // 只有服务端确认 PAID 才算支付成功
                    if (model.getResult() != null && "PAID".equals(model.getResult().getStatus())) {
                        mvpView.payOrderSuccess("支付成功", accountId);
                    } else {
                        mvpView.showErrorMessage("订单未支付");
                    }
                } else {
                    mvpView.showErrorMessage(getMessage(model.errorCode, model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 描述：支付后刷新用户信息
     */
    public void getAccountInfo(final String accountId, final String version) {
        // Built directly rather than through baseParam, so this request carries no brand,
        // deviceModel, uuid or headImg.
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "MIMAXIANGCE_KEYI");
        params.put("deviceType", "ANDROID");
        params.put("accountId", accountId);
        params.put("version", version);
        mvpView.showLoading();
        addSubscription(apiStores.getAccountInfo(params), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserInfoCenterModel userInfoCenterModel = GsonUtils.getObjFromJSON(result, UserInfoCenterModel.class);
                LogUtils.d("getAccountInfo 返回信息：" + new Gson().toJson(userInfoCenterModel));
                // With success but a null result, nothing is saved and neither updataInfo nor
                // showErrorMessage is called.
                if (userInfoCenterModel.success) {
                    if (userInfoCenterModel.getResult() != null) {
                        // The user is saved before updataInfo is called, and updataInfo carries no
                        // data, so the view must read the new values from what saveUser stored.
                        XiangCeApplication.saveUser(userInfoCenterModel.getResult());
                        mvpView.updataInfo();
                    }
                } else {
                    mvpView.showErrorMessage(getMessage(userInfoCenterModel.errorCode, userInfoCenterModel.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
