/*
 * Sends a GET request for the driver notices through HttpClient and leaves the handling of the
 * response to the caller's callback.
 */
package com.telnolia.zqt_driver._fragment._gasStation;

import com.telnolia.zqt_driver.util.HttpClient;

public class GasStationRepository {

    public void fetchNotices(HttpClient.ResponseCallback callback) {
        HttpClient.get("http://api.gas-service.example/driver-notice",callback);
    }

}
