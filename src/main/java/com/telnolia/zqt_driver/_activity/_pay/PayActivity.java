/*
 * Collects a payment amount and payment password, then hands them to the presenter together with
 * the station id from the launching intent and the driver id from stored preferences. On success,
 * the presenter calls back onPaySuccess. That method opens the billing details screen with the
 * parsed result and closes this screen. init must run before any click, because it creates the
 * presenter that onClick uses.
 */
package com.telnolia.zqt_driver._activity._pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._billingDetails.BillingDetailsActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.model.BillingDetails;
import com.telnolia.zqt_driver.util.ButtonEnabler;
import com.telnolia.zqt_driver.util.Prefs;

/**
 * 支付界面
 */

public class PayActivity extends BaseBackActivity implements View.OnClickListener, PayContract.PayView {

    private PayContract.PayPresenter presenter;

    private AppCompatEditText totalPriceEdit;
    private AppCompatEditText payPwdEdit;

    private String gasCustomerId;
    private int customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.payment);

        // Read once in init. It stays null if the launching intent has no "gasCustomerId" extra,
        // and it is sent unchanged as the station id.
        gasCustomerId = this.getIntent().getStringExtra("gasCustomerId");
        // Falls back to -1 when no "customer_id" is stored, and that -1 is still sent as the
        // driver id.
        customerId = Prefs.getInt("customer_id", -1);
        totalPriceEdit = findViewById(R.id.et_total_price);
        payPwdEdit = findViewById(R.id.et_pay_pwd);
        AppCompatButton confirmBtn = findViewById(R.id.btn_confirm);
        //监听
        confirmBtn.setOnClickListener(this);
        presenter = new PayPresenterImpl(this);
        // Both inputs and the confirm button are registered with ButtonEnabler so their states are
        // tied together after bind.
        ButtonEnabler.create()
                .addInput(totalPriceEdit)
                .addInput(payPwdEdit)
                .setButton(confirmBtn)
                .bind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String totalPrice = totalPriceEdit.getText().toString().trim();
            String payPwd = payPwdEdit.getText().toString().trim();
            // Both values are trimmed first, so input made only of spaces reaches the presenter as
            // an empty string and fails its length check.
            presenter.pay(gasCustomerId, customerId, totalPrice, payPwd);
        }
    }

    @Override
    public void onPaySuccess(BillingDetails details) {
        Intent intent = new Intent(this, BillingDetailsActivity.class);
        intent.putExtra("billingDetails", details);
        startActivity(intent);
        // Finishing removes this screen, so going back from billing details does not return to the
        // filled payment form.
        finish();
    }
}
