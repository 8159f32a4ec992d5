/*
 * Base for presenters that hold one view and the Retrofit service. attachView binds the view and
 * builds apiStores, which every request method needs first. addSubscription runs a request off the
 * main thread and tracks its observer, and detachView clears the view and disposes every tracked
 * observer. getMessage turns a server error code into display text, and for the token-expired
 * codes it also logs out and opens the login screen.
 */
package com.velmetia.mimaxiangce.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velmetia.mimaxiangce.XiangCeApplication;
import com.velmetia.mimaxiangce.network.ApiClient;
import com.velmetia.mimaxiangce.network.ApiStores;
import com.velmetia.mimaxiangce.views.activity.LoginActivity;
import com.gallatix.wallet.core.ContextManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description:所有 presenter 的基类
 */

public class BasePresenter<V> {

    public V mvpView;
    protected ApiStores apiStores;
    /**
     * Created on the first addSubscription. After dispose it stays non-null but disposed, and
     * RxJava's CompositeDisposable disposes anything added to it from then on at once.
     */
    private CompositeDisposable mCompositeDisposable;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        apiStores = ApiClient.retrofit().create(ApiStores.class);
    }

    public void detachView() {
        mvpView = null;
        // Disposing the tracked observers stops pending callbacks from reaching mvpView, which was
        // just set to null.
        onUnSubscribe();
    }

    //RxJava取消注册，以避免内存泄露
    public void onUnSubscribe() {
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
    }

    public void addSubscription(Observable observable, DisposableObserver subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The observer is tracked before subscribing so that onUnSubscribe can cancel it. The
        // request runs on the io scheduler, and results are delivered on the main thread so the
        // callbacks can touch the view.
        mCompositeDisposable.add(subscriber);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }


    /**
     * 描述：根据errorCode获取错误信息
     *
     * @param errorCode
     * @param errorMsg
     * @return
     */
    public String getMessage(String errorCode, String errorMsg) {
        String showMsg;
        // errorCode must be non-null, because a switch on a null String throws
        // NullPointerException. For example, ("500", "") gives the unknown-error text, while
        // ("9991", anything) ignores errorMsg, logs out and starts LoginActivity in a new task
        // with loginType 1.
        switch (errorCode) {
            case "1005"://token失效跳转登录页面
            case "9991":
                showMsg = "token 已过期,请重新登录";
                XiangCeApplication.LogOut();
                Bundle bundle = new Bundle();
                bundle.putInt("loginType", 1);
                Intent intent = new Intent(XiangCeApplication.getAppContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                ContextManager.globalContext().startActivity(intent);
                break;
            default:
                if (TextUtils.isEmpty(errorMsg)) {
                    showMsg = "未知错误";
                } else {
                    showMsg = errorMsg;
                }
                break;
        }
        return showMsg;
    }
}
