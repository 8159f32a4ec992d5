/*
 * Callbacks the help screen receives: loading toggles, feedback success, errors, refreshed user
 * info and the cancellation-request state from a CancellationModel result.
 */
package com.velmetia.mimaxiangce.mvp.view;

import com.velmetia.mimaxiangce.mvp.model.CancellationModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;

/**
 * Description:帮助、反馈、注销
 */
public interface HelperView {

    void showLoading();

    void hideLoading();

    void feedBackSuccess();

    void showErrorMessage(String msg);

    void updateUserInfo(UserInfoCenterModel.ResultBean resultBean);

    //注销申请状态
    void cancelState(CancellationModel.ResultBean resultBean);
}
