/*
 * Adapts an RxJava observer to three callbacks. Each emitted item goes to onSuccess(T). Either
 * terminal event ends in onFinish, and an error first reaches onFailure as a display message.
 * RxJava delivers only one of onError or onComplete, so onFinish runs once per subscription.
 */
package com.velmetia.mimaxiangce.network;

import com.velmetia.mimaxiangce.util.LogUtils;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ApiCallback<T> extends DisposableObserver<T> {

    public ApiCallback() {
    }

    //TODO 需要重写的三个方法
    public abstract void onFailure(String msg);

    public abstract void onFinish();

    public abstract void onSuccess(T model);

    public void onSuccess(String model) {
    }

    //网络请求错误
    @Override
    public void onError(Throwable e) {
        // 请求失败处理
        e.printStackTrace();
        // Retrofit raises HttpException for non-2xx responses. Codes 502 and 404 become a
        // server-error text and 504 a weak-network text; any other code keeps the exception's own
        // message.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int errorCode = exception.code();
            String message = exception.getMessage();
            LogUtils.i("code=" + errorCode + ";" + message);
            if (errorCode == 502 || errorCode == 404) {
                message = "服务器异常，请稍后再试~";
            }
            if (errorCode == 504) {
                message = "网络不给力~";
            }

            onFailure(message);
        } else {
            // Non-HTTP failures, such as I/O errors, pass the raw message, which can be null.
            onFailure(e.getMessage());
        }
        onFinish();
    }

    @Override
    public void onNext(T model) {
        onSuccess(model);
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
