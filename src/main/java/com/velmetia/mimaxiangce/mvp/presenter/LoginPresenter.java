/*
 * Verification-code login. smscode asks the server to send a code to a mobile number. login posts
 * the mobile number, the code and device details, persists the returned token and accountId with
 * BeanBase, and then chains into getAccountInfo. getAccountInfo stores the profile
 * application-wide, records a sign-in with the analytics library and calls LoginSuccess. Most
 * errors go to the view's ErrorMsg; only a rejected smscode reply goes through getMessage, so its
 * token-expired codes log out and reopen the login screen.
 */
package com.velmetia.mimaxiangce.mvp.presenter;

import com.google.gson.Gson;
import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.mvp.model.LoginModel;
import com.velmetia.mimaxiangce.mvp.model.UserInfoCenterModel;
import com.velmetia.mimaxiangce.mvp.model.VerifyCodeModel;
import com.velmetia.mimaxiangce.mvp.view.LoginView;
import com.velmetia.mimaxiangce.network.ApiCallback;
import com.velmetia.mimaxiangce.util.DeviceUtils;
import com.velmetia.mimaxiangce.util.LogUtils;
import com.gallatix.wallet.core.data.beans.BeanBase;
import com.umeng.analytics.MobclickAgent;
import com.zl.library.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:验证码登陆
 */

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView view) {
        attachView(view);
    }

    /**
     * 描述：登陆
     *
     * @param mobile
     * @param verifyCode
     * @param version
     */
    public void login(final String mobile, String verifyCode, final String version) {
        Map<String, Object> param = new HashMap<>();
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("brand", DeviceUtils.getDeviceBrand());
        param.put("deviceModel", DeviceUtils.getSystemModel());
        param.put("deviceType", "ANDROID");
        param.put("mobile", mobile);
        param.put("uuid", DeviceUtils.getUUID());
        param.put("verifyCode", verifyCode);
        param.put("version", version);
        // The indicator is shown after the map is built and stays up across the chained
        // getAccountInfo request on the success path.
        mvpView.showLoading();
        addSubscription(apiStores.login(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoginModel model = GsonUtils.getObjFromJSON(result, LoginModel.class);
                LogUtils.d("login 返回信息：" + new Gson().toJson(model));
                // A success with a null result does nothing but hide the loading indicator, which
                // onFinish leaves on screen.
                if (model.success) {
                    if (model.getResult() != null) {
                        // Token and accountId are persisted before the profile request, so they
                        // survive even if that request fails. The accountId is also passed on
                        // directly rather than read back from storage.
                        BeanBase.saveString("token", model.getResult().getToken());
                        BeanBase.saveString("accountId", model.getResult().getAccountId());
                        getAccountInfo(model.getResult().getAccountId(), version);
                    } else {
                        mvpView.hideLoading();
                    }
                } else {
                    // A rejected login shows the raw errorMsg; this path does not call getMessage.
                    mvpView.ErrorMsg(model.errorMsg);
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.ErrorMsg(msg);
                mvpView.hideLoading();
            }

            // Being empty, this callback leaves the indicator visible while getAccountInfo runs;
            // that method's own onFinish hides it.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 描述：获取用户信息
     *
     * @param accountId
     */
    public void getAccountInfo(final String accountId, final String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "MIMAXIANGCE_KEYI");
        params.put("deviceType", "ANDROID");
        params.put("accountId", accountId);
        params.put("version", version);
        // When called from login, the indicator is already showing, so this call repeats the show.
        mvpView.showLoading();
        addSubscription(apiStores.getAccountInfo(params), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserInfoCenterModel userInfoCenterModel = GsonUtils.getObjFromJSON(result, UserInfoCenterModel.class);
                LogUtils.d("getAccountInfo 返回信息：" + new Gson().toJson(userInfoCenterModel));
                if (userInfoCenterModel.success) {
                    // As in the other presenters, a success with no result saves nothing.
                    if (userInfoCenterModel.getResult() != null) {
                        XiangCeApplication.saveUser(userInfoCenterModel.getResult());
                        // Signs the profile in with the analytics library, using the label string
                        // as the provider and the mobile number as the user ID.
                        MobclickAgent.onProfileSignIn("用户ID：", userInfoCenterModel.getResult().getMobile());
                        // LoginSuccess is reached only when the reply succeeds and carries a
                        // result.
                        mvpView.LoginSuccess(userInfoCenterModel.getResult());
                    }
                } else {
                    // A rejected profile reply shows the message, but hiding is left to onFinish.
                    mvpView.ErrorMsg(userInfoCenterModel.errorMsg);
                }

            }

            @Override
            public void onFailure(String msg) {
                mvpView.ErrorMsg(msg);
                mvpView.hideLoading();
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });

    }

    /**
     * 描述：获取验证码
     *
     * @param mobile
     */
    public void smscode(String mobile) {
        // Only the app name and mobile number are sent; there are no device details.
        mvpView.showLoading();
        HashMap<String, Object> param = new HashMap<>();
        param.put("appName", "MIMAXIANGCE_KEYI");
        param.put("mobile", mobile);

        addSubscription(apiStores.sendVerifyCode(param), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                VerifyCodeModel model = GsonUtils.getObjFromJSON(result, VerifyCodeModel.class);
                if (model.success) {
                    mvpView.smsCodeSuccess();
                } else {
                    // Passing errorCode through getMessage means codes "1005" and "9991" log the
                    // user out and open LoginActivity instead of showing the server text.
                    mvpView.showErrorMessage(getMessage(model.errorCode,model.errorMsg));
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("获取到的回调：" + msg);
                // Network or transport failures bypass getMessage and are shown as they are.
                mvpView.ErrorMsg(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }
}
