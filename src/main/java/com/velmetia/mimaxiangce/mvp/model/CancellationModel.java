/*
 * Carries the account-cancellation reply, exposing only the nested result with its status, day
 * count, phone number, and apply and cancel times, all as strings.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:账号注销申请信息
 */
public class CancellationModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        //INIT 未申请，APPLIED 已申请
        private String status;
        /**
         * Kept as a string, so callers must parse it before doing arithmetic.
         */
        private String consumeDays;
        private String mobile;
        private String applyTime;
        private String canncelTime;

        public String getStatus() {
            return status;
        }

        public String getConsumeDays() {
            return consumeDays;
        }

        public String getMobile() {
            return mobile;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getCanncelTime() {
            return canncelTime;
        }
    }
}
