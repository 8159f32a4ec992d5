/*
 * Declares the backend API as a Retrofit interface. Every call is a POST whose Map body is
 * serialized by the converter configured on the Retrofit instance. Each call returns an RxJava
 * Observable of the raw response text, so parsing is left to the subscriber. The endpoints are
 * grouped by path into common settings and feedback, products and pay channels, orders, accounts,
 * and payment notifications.
 */
package com.velmetia.mimaxiangce.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiStores {

    String APPNAME_KEY = "MIMAXIANGCE_KEYI";
    /**
     * Every path below starts with "/", so Retrofit resolves it against the root of whatever base
     * URL the client is built with, dropping any path segment that base URL carries.
     */
    String BaseUrl = "https://standard.backend.example";

    /**
     * No request is sent until the returned Observable is subscribed, for example with an
     * ApiCallback. Each subscription sends the request again.
     */
    @POST("/standard/common/base") Observable<String> base(@Body Map<String,Object> body);
    @POST("/standard/common/addFeedback") Observable<String> addFeedback(@Body Map<String,Object> body);
    @POST("/standard/product/productList") Observable<String> productList(@Body Map<String,Object> body);
    @POST("/standard/product/payChannel") Observable<String> payChannel(@Body Map<String,Object> body);
    @POST("/standard/order/create") Observable<String> create(@Body Map<String,Object> body);
    @POST("/standard/order/queryDetail") Observable<String> queryDetail(@Body Map<String,Object> body);
    @POST("/standard/order/submitOrder") Observable<String> submitOrder(@Body Map<String,Object> body);
    @POST("/standard/order/queryOrderList") Observable<String> queryOrderList(@Body Map<String,Object> body);
    @POST("/standard/order/queryPayOrder") Observable<String> queryPayOrder(@Body Map<String,Object> body);
    @POST("/standard/account/login") Observable<String> login(@Body Map<String,Object> body);
    @POST("/standard/account/logout") Observable<String> logout(@Body Map<String,Object> body);
    @POST("/standard/account/getNewAccountId") Observable<String> getNewAccountId(@Body Map<String,Object> body);
    @POST("/standard/account/sendVerifyCode") Observable<String> sendVerifyCode(@Body Map<String,Object> body);
    @POST("/standard/account/applyAccountCancel") Observable<String> applyAccountCancel(@Body Map<String,Object> body);
    @POST("/standard/account/cancelAccount") Observable<String> cancelAccount(@Body Map<String,Object> body);
    @POST("/standard/account/getCancelApplyInfo") Observable<String> getCancelApplyInfo(@Body Map<String,Object> body);
    @POST("/standard/account/getAccountInfo") Observable<String> getAccountInfo(@Body Map<String,Object> body);
    @POST("/standard/callback/pay/aliPayNotify") Observable<String> aliPayNotify(@Body Map<String,Object> body);
    @POST("/standard/callback/pay/weChatPayNotify") Observable<String> weChatPayNotify(@Body Map<String,Object> body);

}
