/*
 * Wraps the two record endpoints. Expense history is a POST whose form body carries the driver id
 * and page. Recharge history is a GET with only the page in the query string.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class TransactionApi {
    //消费记录
    public void postHistory(RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.post("http://api.host.example/driver-history", request, callback);
    }

    //充值记录
    public void getTransfer(int page, HttpClient.ResponseCallback callback) {
        HttpClient.get("http://api.host.example/driver-transfer?page=" + page, callback);
    }


}
