/*
 * Posts the given form to the driver comments endpoint and hands the caller's callback directly to
 * HttpClient for the response.
 */
package com.telnolia.zqt_driver._activity._review;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

/**
 * 评论数据层
 */

public class ReviewApi {
    public void postReview(RequestBody request,
                                  HttpClient.ResponseCallback callback){
        HttpClient.post("https://api.fuelpay.example/driver/comments", request, callback);
    }
}
