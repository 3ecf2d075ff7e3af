/*
 * Pairs the payment screen with its presenter: the presenter takes the four payment inputs, and
 * the view receives the parsed billing details on success.
 */
package com.telnolia.zqt_driver._activity._pay;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.model.BillingDetails;

/**
 * 支付契约类
 */

public interface PayContract {
    interface PayView extends BaseView{
        //支付
        void onPaySuccess(BillingDetails details);
    }

    interface PayPresenter{
        //支付
        void pay(String gasCustomerId, int customerId, String totalPrice, String payPwd);
    }
}
