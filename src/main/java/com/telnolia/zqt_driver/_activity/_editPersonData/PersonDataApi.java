/*
 * Sends the profile form as an HTTP PUT through HttpClient and delivers the reply to the given
 * callback.
 */
package com.telnolia.zqt_driver._activity._editPersonData;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class PersonDataApi {
    public void saveInfo(RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.put("https://server.example/info", request, callback);
    }
}
