/*
 * Hands out one shared Retrofit instance whose base URL comes from the api.base.url system
 * property, falling back to ApiStores.BaseUrl when that is unset or empty. Being synchronized,
 * concurrent callers get one instance and a matching mBaseUrl.
 */
package com.velmetia.mimaxiangce.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description:Retrofit 客户端
 * 服务地址取 JVM 属性 api.base.url，未设置时用 ApiStores.BaseUrl；地址变化时重新构建。
 */
public class ApiClient {

    private static Retrofit mRetrofit;
    private static String mBaseUrl;

    public static synchronized Retrofit retrofit() {
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = ApiStores.BaseUrl;
        }
        // For example, setting api.base.url while the app runs makes the next call build a new
        // client; an unchanged URL returns the cached one.
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // String 回复用 scalars，Map 请求体用 Gson
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The URL is kept so later calls can tell whether it changed.
            mBaseUrl = baseUrl;
        }
        return mRetrofit;
    }
}
