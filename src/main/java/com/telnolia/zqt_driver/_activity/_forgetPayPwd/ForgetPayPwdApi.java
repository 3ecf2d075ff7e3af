/*
 * Builds the two payment-password reset requests, each with the customer id in its path: a GET
 * asking the server to send a code, and a PUT carrying the reset form.
 */
package com.telnolia.zqt_driver._activity._forgetPayPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_driver.util.HttpClient;

public class ForgetPayPwdApi {
    public void sendAuthCode(int customerId, HttpClient.ResponseCallback callback) {
        HttpClient.get("https://server.example/customer/" + customerId + "/send_message", callback);
    }

    public void resetPayPassword(int customerId, RequestBody request, HttpClient.ResponseCallback callback) {
        HttpClient.put("https://server.example/customer/" + customerId + "/retrieve_payment_password", request, callback);
    }
}
