package com.telnolia.zqt_driver._activity._updatePwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class PwdApi {

    /**
     * Both calls post the form, like the phone and pay-password APIs.
     */
    public void changePwd(RequestBody requestBody, HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.service.example/change-pwd",requestBody,callback);
    }

    public void verifyCode(RequestBody requestBody,HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.service.example/verify",requestBody,callback);
    }
}
