/*
 * Controller for the home screen. getNewAccountId posts the stored user's mobile number and saved
 * token to get a new account id, stores it under "accountId", and refreshes the profile through
 * getAccountInfo. getAccountInfo saves the profile application-wide and hands it to MainView.
 * getBase fetches the app's base data for baseSuccess. Server rejections here go through
 * getMessage with getReturnCode, so token-expired codes log out and open the login screen.
 */
package com.velmetia.mimaxiangce.mvp.presenter;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.AppBaseModel;
import com.velmetia.mimaxiangce.mvp.model.PublicModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.view.MainView;
import com.velmetia.mimaxiangce.network.ApiCallback;
import com.velmetia.mimaxiangce.util.DeviceUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.zl.library.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:主页控制器
 */

public class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(MainView mvpView) {
        attachView(mvpView);
    }

    /**
     * 描述：获取新的账户ID，成功后保存并刷新用户信息
     */
    public void getNewAccountId(String accountId, final String version){
        // A user must already be stored, because getMobile is called on it without a null check.
        UserInfoCenterModel.ResultBean user = XiangCeApplication.getUser_2();
        HashMap<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("mobile", user.getMobile());
        // The token here is the one saved by LoginPresenter.login; if none was saved, the given
        // default is sent.
        param.put("token", BeanBase.getString("token", ""));
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        addSubscription(apiStores.getNewAccountId(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PublicModel model = GsonUtils.getObjFromJSON(result, PublicModel.class);
                LogUtils.d("getNewAccountId 返回信息：" + new Gson().toJson(model));
                if (model.success) {
                    // The new id replaces the stored accountId before the profile is reloaded with
                    // it, so later reads of "accountId" see the new value.
                    BeanBase.saveString("accountId", model.getResult());
                    getAccountInfo(model.getResult(),version);
                } else {
                    // The code passed to getMessage comes from getReturnCode, not from the
                    // errorCode field that BaseModel declares.
                    mvpView.showErrorMessage(getMessage(model.getReturnCode(),model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("获取到的回调：" + msg);
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 描述：获取用户信息
     *
     * @param accountId
     */
    public void getAccountInfo(final String accountId, final String version) {

        // Sends only the app name, the device type, the account and the version, with no brand,
        // model or uuid.
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "MIMAXIANGCE_KEYI");
        params.put("deviceType", "ANDROID");
        params.put("accountId", accountId);
        params.put("version", version);
        addSubscription(apiStores.getAccountInfo(params), new ApiCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UserInfoCenterModel userInfoCenterModel = GsonUtils.getObjFromJSON(
                        result, UserInfoCenterModel.class);
                LogUtils.d("getAccountInfo 返回信息：" + new Gson().toJson(userInfoCenterModel));
                if (userInfoCenterModel.success) {
                    // A success without a result leaves the saved user and the view unchanged.
                    if (userInfoCenterModel.getResult() != null) {
                        XiangCeApplication.saveUser(userInfoCenterModel.getResult());

                        mvpView.updateUserInfo(userInfoCenterModel.getResult());
                    }
                } else {
                    // A rejection goes through getMessage, so an expired token logs out and opens
                    // the login screen instead of updating the view.
                    mvpView.showErrorMessage(getMessage(userInfoCenterModel.getReturnCode(),userInfoCenterModel.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                // onFailure only reports the message; the indicator is hidden in onFinish.
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * Neither shows nor hides the loading indicator, since its onFinish is empty. It is the only
     * request in this code that adds a channel parameter.
     */
    public void getBase(String version){
        Map<String, Object> param = new HashMap<>();
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("channel", "mkvivo");
        param.put("deviceType", "ANDROID");
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        addSubscription(apiStores.base(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppBaseModel model = GsonUtils.getObjFromJSON(result, AppBaseModel.class);
                LogUtils.d("base 返回信息：" + new Gson().toJson(model));
                if (model.success) {
                    // A success without a result is still reported to the view as an error, using
                    // whatever errorMsg the reply carried.
                    if (model.getResult() != null) {
                        mvpView.baseSuccess(model.getResult());
                    } else {
                        mvpView.showErrorMessage(model.errorMsg);
                    }

                } else {
                    // Like the other methods here, a rejected reply uses getReturnCode, so the
                    // token-expired codes trigger logout.
                    mvpView.showErrorMessage(getMessage(model.getReturnCode(),model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures are shown as they are and do not pass through getMessage.
                mvpView.showErrorMessage(msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
