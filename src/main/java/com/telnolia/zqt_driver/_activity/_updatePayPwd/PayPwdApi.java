/*
 * Wraps the change-pay-password endpoint: changePayPwd posts the caller's form body there and
 * hands the reply to the given callback.
 */
package com.telnolia.zqt_driver._activity._updatePayPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class PayPwdApi {

    public void changePayPwd(RequestBody requestBody, HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.service.example/change_pay_password",requestBody,callback);
    }

}
