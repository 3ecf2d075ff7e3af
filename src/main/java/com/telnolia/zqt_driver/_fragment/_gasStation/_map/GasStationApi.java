/*
 * Posts the caller's request body to a fixed gas-station endpoint through HttpClient.post, which
 * hands the reply to the given callback.
 */
package com.telnolia.zqt_driver._fragment._gasStation._map;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class GasStationApi {

    /**
     * 获取周边加气站
     */
    public void fetchGasStations(RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.post("https://api.fuel-service.example/gas-station", request, callback);
    }

}
