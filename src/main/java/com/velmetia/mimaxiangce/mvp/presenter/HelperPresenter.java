/*
 * Drives the help screen: sends user feedback, applies to cancel the account and then reads back
 * the cancellation state and profile. Each method builds a parameter map of the account, the app
 * name and device details from DeviceUtils. It sends the map through apiStores via
 * addSubscription, parses the JSON reply into a model, and reports the result to HelperView. A
 * successful cancelAccount starts getCancelApplyInfo and getAccountInfo together, so their replies
 * can arrive in either order. Server errors are shown as the raw errorMsg and are not passed
 * through getMessage.
 */
package com.velmetia.mimaxiangce.mvp.presenter;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.CancellationModel;
import com.velmetia.mimaxiangce.mvp.model.PublicModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.view.HelperView;
import com.velmetia.mimaxiangce.network.ApiCallback;
import com.velmetia.mimaxiangce.util.DeviceUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.zl.library.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:帮助页面的Presenter
 */

public class HelperPresenter extends BasePresenter<HelperView> {
    public HelperPresenter(HelperView view) {
        attachView(view);
    }

    /**
     * 描述：添加反馈信息
     *
     * @param accountId
     * @param content
     * @param type
     * @param version
     */
    public void addFeedback(String accountId, String content, String type, String version) {
        mvpView.showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("content", content);
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("type", type);
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        // On success the loading indicator is not hidden here; only the error branch, onFailure
        // and onFinish hide it.
        addSubscription(apiStores.addFeedback(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PublicModel model = GsonUtils.getObjFromJSON(result, PublicModel.class);
                LogUtils.d("addFeedback 返回信息：" + new Gson().toJson(model));
                // A rejected reply shows the server's errorMsg as is, so token-expired codes do
                // not trigger the logout path in getMessage.
                if (model.success) {
                    mvpView.feedBackSuccess();
                } else {
                    mvpView.hideLoading();
                    mvpView.showErrorMessage(model.errorMsg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
                mvpView.hideLoading();
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });

    }

    /**
     * 描述：申请注销账户
     *
     * @param accountId
     * @param version
     */
    public void cancelAccount(final String accountId, final String version) {
        mvpView.showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        // Unlike addFeedback, this map has no content or type; it reuses the same device fields.
        addSubscription(apiStores.applyAccountCancel(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("cancelAccount 返回信息：" + result);
                CancellationModel model = GsonUtils.getObjFromJSON(result, CancellationModel.class);
                if (model.success) {
                    // Both follow-up requests are subscribed immediately, one after the other,
                    // without waiting for each other. Their callbacks are the ones that hide the
                    // indicator shown at the start of cancelAccount.
                    getCancelApplyInfo(accountId,version);
                    getAccountInfo(accountId,version);
                } else {
                    mvpView.hideLoading();
                    mvpView.showErrorMessage(model.errorMsg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
                mvpView.hideLoading();
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * Shows no loading indicator of its own, but hides one in onFailure and onFinish, which also
     * clears the indicator left by cancelAccount.
     */
    public void getCancelApplyInfo(final String accountId, final String version) {
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("uuid", DeviceUtils.getUUID());
        param.put("version", version);
        addSubscription(apiStores.getCancelApplyInfo(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("getCancelApplyInfo 返回信息：" + result);
                CancellationModel model = GsonUtils.getObjFromJSON(result, CancellationModel.class);
                if (model.success) {
                    // The cancellation result object is handed to the view unchanged. A rejected
                    // reply shows errorMsg but does not hide the indicator in this branch.
                    mvpView.cancelState(model.getResult());
                } else {
                    mvpView.showErrorMessage(model.errorMsg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showErrorMessage(msg);
                mvpView.hideLoading();
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * Sends a smaller map than the other calls here: no brand, device model or uuid.
     */
    public void getAccountInfo(final String accountId, final String version) {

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
                    // A success with a null result neither saves nor updates anything.
                    if (userInfoCenterModel.getResult() != null) {
                        // The profile is stored application-wide first, and then the same object
                        // is passed to the view.
                        XiangCeApplication.saveUser(userInfoCenterModel.getResult());

                        mvpView.updateUserInfo(userInfoCenterModel.getResult());
                    }
                } else {
                    mvpView.showErrorMessage(userInfoCenterModel.errorMsg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Only reports the message; hiding the indicator is left to onFinish.
                mvpView.showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
