/*
 * Checks that the payment input is not empty, then posts it as a form. On a response status of 1,
 * it parses the data with fastjson into BillingDetails and passes that to the view. Any other
 * status shows the server's message instead.
 */
package com.telnolia.zqt_driver._activity._pay;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.BillingDetails;

/**
 * 支付业务逻辑层
 */

public class PayPresenterImpl extends BasePresenter implements PayContract.PayPresenter {
    private final PayApi api;
    private PayContract.PayView view;
    public PayPresenterImpl(PayContract.PayView view) {
        super(view);
        this.view = view;
        api = new PayApi();
    }

    @Override
    public void pay(String gasCustomerId, int customerId, String totalPrice, String payPwd) {
        // Only emptiness is checked. An amount such as "abc" passes and is left for the server to
        // judge.
        if (totalPrice.length() == 0 || payPwd.length() == 0){
            showToast("请完善支付信息");
            return;
        }
        showLoading("正在支付");
        // Field names here are the ones the server reads; the driver id is converted to text, so
        // -1 is sent as "-1".
        FormBody request = new FormBody.Builder()
                .add("gas_id", gasCustomerId)
                .add("driver_id", String.valueOf(customerId))
                .add("total", totalPrice)
                .add("pay_password", payPwd)
                .build();
        api.postPay(request, response -> {
            // Loading is hidden before branching, so both the success and the failure path clear
            // it.
            hideLoading();
            if (response.status != 1){
                showToast(response.message);
            }else{
                BillingDetails details = JSON.parseObject(response.data, BillingDetails.class);
                view.onPaySuccess(details);
            }
        });
    }
}
