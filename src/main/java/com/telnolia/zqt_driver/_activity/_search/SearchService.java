/*
 * Thin wrapper that sends the search screen's three requests through HttpClient: keyword station
 * search and region station lookup as POST form bodies, and the whole area tree as a GET. Results
 * arrive in the caller's callback.
 */
package com.telnolia.zqt_driver._activity._search;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class SearchService {

    public void searchStations(RequestBody params, HttpClient.ResponseCallback callback) {
        HttpClient.post("http://api.gasapp.example/gas-station", params, callback);
    }

    public void loadCities(RequestBody params, HttpClient.ResponseCallback callback) {
        HttpClient.post("http://api.gasapp.example/areas/getCity", params, callback);
    }

    public void loadAreas(HttpClient.ResponseCallback callback) {
        HttpClient.get("http://api.gasapp.example/areas", callback);
    }

}
