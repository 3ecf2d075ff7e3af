/*
 * Fetches one customer's info by appending the customer id to the request path, the same request
 * the account screen makes.
 */
package com.telnolia.zqt_driver._fragment._pay;

import com.telnolia.zqt_driver.util.HttpClient;

public class PayInfoApi {
    public void getInfo(int customerId, HttpClient.ResponseCallback callback) {
        HttpClient.get("http://api.host.example/getInfo/" + customerId, callback);
    }
}
