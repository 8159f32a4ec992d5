/*
 * Reply of the submit-order call. PlayPresenter passes result.payInfo on, as the bare string for
 * WECHAT_PAY or inside the whole bean for ALI_PAY.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:提交订单返回的支付信息（支付宝订单串，或微信支付参数 JSON）
 */
public class SubmitAlipayPayOrderModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
