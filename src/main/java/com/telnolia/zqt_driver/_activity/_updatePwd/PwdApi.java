package com.telnolia.zqt_driver._activity._updatePwd;

import a.aa;

import com.telnolia.zqt_driver.util.HttpClient;

public class PwdApi {

    /**
     * Both calls here use postForm, while the phone and pay-password APIs use post.
     */
    public void changePwd(aa requestBody, HttpClient.ResponseCallback callback){
        HttpClient.postForm("https://api.service.example/change-pwd",requestBody,callback);
    }

    public void verifyCode(aa requestBody,HttpClient.ResponseCallback callback){
        HttpClient.postForm("https://api.service.example/verify",requestBody,callback);
    }
}
