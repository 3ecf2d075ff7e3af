/*
 * Sends the given form body as a POST to the payment endpoint and passes the caller's callback
 * straight to HttpClient.
 */
package com.telnolia.zqt_driver._activity._pay;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

/**
 * 支付数据层
 */

public class PayApi {
    public void postPay(RequestBody request, HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.fuelpay.example/driver/pay", request, callback);
    }
}
