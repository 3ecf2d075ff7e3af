/*
 * Screen for resetting the payment password. It reads the stored phone and customer id, shows the
 * phone partly masked, and forwards the code, the new password typed twice and the ID number to
 * ForgetPayPwdPresenter. ButtonEnabler is bound to those four inputs and the save button. The code
 * button asks the presenter to send a code and starts a countdown on itself.
 */
package com.telnolia.zqt_driver._activity._forgetPayPwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;
import com.telnolia.zqt_driver.util.CountdownHelper;
import com.telnolia.zqt_driver.util.Prefs;

public class ForgetPayPwdActivity extends BaseBackActivity implements View.OnClickListener, ForgetPayPwdContract.View {
    private int customerId;
    private ForgetPayPwdPresenter presenter;
    private String phone;
    private AppCompatTextView phoneText;
    private AppCompatEditText authCodeEdit;
    private AppCompatEditText newPayPwdEdit;
    private AppCompatEditText confirmPayPwdEdit;
    private AppCompatEditText idNumberEdit;
    private AppCompatButton authCodeButton;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitleText("重置支付密码");

        phone = Prefs.getString("phone", "");
        // -1 marks a customer id that was never stored; it is passed to the presenter unchanged.
        customerId = Prefs.getInt("customer_id", -1);

        phoneText = findViewById(R.id.tv_phone);

        authCodeEdit = findViewById(R.id.et_auth_code);
        newPayPwdEdit = findViewById(R.id.et_new_pay_pwd);
        confirmPayPwdEdit = findViewById(R.id.et_confirm_new_pay_pwd);
        idNumberEdit = findViewById(R.id.et_id_number);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        presenter = new ForgetPayPwdPresenter(this);

        // Needs both phone and phoneText already set, so it must follow their assignments.
        showMaskedPhone();

        ButtonEnabler.create()
                .addInput(authCodeEdit)
                .addInput(newPayPwdEdit)
                .addInput(confirmPayPwdEdit)
                .addInput(idNumberEdit)
                .setButton(saveButton).bind();
    }

    private void showMaskedPhone() {
        // Only an 11-character number is masked, keeping its first three and last four characters:
        // "12345678901" shows as the label followed by "123****8901". Any other length leaves the
        // view's layout text.
        if (phone.length() != 0 && 11 == phone.length()) {
            String prefix = phone.substring(0, 3);
            String surfix = phone.substring(7, 11);
            String strPre = this.getResources().getString(R.string.update_paypassword_verification_current_phone);
            phoneText.setText(strPre + prefix + "****" + surfix);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                // The request and the countdown start together, before the server replies, so the
                // countdown runs even if sending fails.
                presenter.sendAuthCode(customerId);
                CountdownHelper.start(this,authCodeButton);
                break;
            case R.id.btn_save:
                // Every value is trimmed, so input made only of spaces counts as empty in the
                // presenter's check.
                String authCode = authCodeEdit.getText().toString().trim();
                String newPayPwd = newPayPwdEdit.getText().toString().trim();
                String confirmNewPayPwd = confirmPayPwdEdit.getText().toString().trim();
                String idNumber = idNumberEdit.getText().toString().trim();
                presenter.resetPayPassword(customerId, authCode, newPayPwd, confirmNewPayPwd, idNumber);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pay_pwd;
    }
}
