/*
 * Posts the code-request form through HttpClient and hands the reply to the callback.
 */
package com.telnolia.zqt_driver._activity._forgetPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class ForgetPwdApi {
    public void verifyAuthCode(RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.post("https://server.example/verify", request, callback);
    }
}
