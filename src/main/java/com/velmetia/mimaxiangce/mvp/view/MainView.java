/*
 * Callbacks for the home screen: loading toggles, error text, version data from an AppBaseModel
 * result, and refreshed user info.
 */
package com.velmetia.mimaxiangce.mvp.view;

import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;

/**
 * Description:主页
 */
public interface MainView {

    void showLoading();

    void hideLoading();

    void showErrorMessage(String msg);

    //版本信息
    void baseSuccess(AppBaseModel.ResultBean resultBean);

    //用户信息已刷新
    void updateUserInfo(UserInfoCenterModel.ResultBean resultBean);
}
