/*
 * Callbacks for the code-login screen: loading toggles, two error paths, the code-sent notice, and
 * login success carrying the user's info.
 */
package com.velmetia.mimaxiangce.mvp.view;

import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;

/**
 * Description:验证码登录
 */
public interface LoginView {

    void showLoading();

    void hideLoading();

    void ErrorMsg(String msg);

    void LoginSuccess(UserInfoCenterModel.ResultBean bean);

    void smsCodeSuccess();

    void showErrorMessage(String msg);
}
