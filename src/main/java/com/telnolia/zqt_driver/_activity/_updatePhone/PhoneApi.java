package com.telnolia.zqt_driver._activity._updatePhone;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class PhoneApi {

    /**
     * Requests a verification code. The body carries the mobile number and "type".
     */
    public void verifyCode(RequestBody requestBody, HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.service.example/verify",requestBody,callback);
    }

    /**
     * Submits the code and the new number. The reply carries the updated user info.
     */
    public void changePhone(RequestBody requestBody, HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.service.example/info",requestBody,callback);
    }
}
