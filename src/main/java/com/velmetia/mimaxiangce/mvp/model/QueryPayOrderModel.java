/*
 * Payment-status reply whose only exposed value is the status string inside result.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:查询订单支付状态返回
 */
public class QueryPayOrderModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String orderId;
        //PAID 已支付，UNPAID 未支付
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
