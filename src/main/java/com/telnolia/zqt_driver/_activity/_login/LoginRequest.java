/*
 * Posts the login form to the fixed login endpoint through HttpClient and passes the response to
 * the caller's callback.
 */
package com.telnolia.zqt_driver._activity._login;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class LoginRequest {

    public void post(RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.post("https://api.service.example/login", request, callback);
    }
}
