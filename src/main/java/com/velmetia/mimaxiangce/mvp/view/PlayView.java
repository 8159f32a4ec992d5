/*
 * Callbacks PlayPresenter drives during a membership purchase. They cover the product list and
 * payment channels, then the order's pay data, delivered as a result bean for ALI_PAY or a
 * parameter string for WECHAT_PAY. Then come server-confirmed payment and a user-info refresh.
 */
package com.velmetia.mimaxiangce.mvp.view;

import com.velmetia.mimaxiangce.mvp.model.PlayModel;
import com.velmetia.mimaxiangce.mvp.model.PurchaseModel;
import com.velmetia.mimaxiangce.mvp.model.SubmitAlipayPayOrderModel;

import java.util.List;

/**
 * Description:购买会员
 */
public interface PlayView {

    void showLoading();

    void hideLoading();

    /**
     * Receives either text built by getMessage from a refused reply, or the failure message passed
     * to a network callback.
     */
    void showErrorMessage(String msg);

    //商品列表
    void productListSuccess(List<PurchaseModel.ResultBean> list);

    //支付渠道，accountId 原样带回
    void payChannelSuccess(List<PlayModel.ResultBean> list, String accountId);

    //支付宝订单信息，orderId
    void submitAlipayOrderSuccess(SubmitAlipayPayOrderModel.ResultBean resultBean, String orderId);

    //微信支付参数 JSON，orderId
    void submitWechatOrderSuccess(String payInfo, String orderId);

    //服务端确认已支付，accountId 原样带回
    void payOrderSuccess(String message, String accountId);

    //用户信息已刷新
    void updataInfo();
}
