/*
 * Order-creation reply whose only exposed value is the order id inside result.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:创建订单返回
 */
public class CreateOrderModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String orderId;
        private String status;

        public String getOrderId() {
            return orderId;
        }
    }
}
