/*
 * User info returned by the account call. PlayPresenter stores the parsed result through
 * XiangCeApplication.saveUser, and the help, login and main views receive the same result bean.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:用户信息
 */
public class UserInfoCenterModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public String getReturnCode() {
        return returnCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String mobile;
        //NORMAL 普通用户，VIP 会员
        private String type;
        private String vipExpireTime;
        private String headImg;
        private String applyCancelTime;

        public String getMobile() {
            return mobile;
        }

        public String getType() {
            return type;
        }

        public String getVipExpireTime() {
            return vipExpireTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        /**
         * The bean's only setter, so callers can change the cancellation-request time after the
         * reply has been parsed.
         */
        public void setApplyCancelTime(String applyCancelTime) {
            this.applyCancelTime = applyCancelTime;
        }
    }
}
