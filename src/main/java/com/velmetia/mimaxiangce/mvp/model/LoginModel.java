/*
 * Login reply exposing the nested result, which carries a token string and an account id string.
 * Nothing here stores or checks them.
 */
package com.velmetia.mimaxiangce.mvp.model;

/**
 * Description:登录返回
 */
public class LoginModel extends BaseModel {

    private String returnCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String token;
        private String accountId;

        public String getToken() {
            return token;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
