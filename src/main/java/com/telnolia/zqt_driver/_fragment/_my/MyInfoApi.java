/*
 * Fetches one customer's account info by appending the customer id to the request path, and passes
 * the reply to the callback.
 */
package com.telnolia.zqt_driver._fragment._my;

import com.telnolia.zqt_driver.util.HttpClient;

public class MyInfoApi {
    //获取用户帐户信息
    public void getInfo(int customerId, HttpClient.ResponseCallback callback) {
        HttpClient.get("http://api.host.example/getInfo/" + customerId, callback);
    }

}
