/*
 * Lets the user change the bound phone number. init loads the customer id and current number from
 * Prefs, shows the number masked and creates the presenter. The code button requests a code for
 * the stored number and starts CountdownHelper on that button. Save passes the typed code and new
 * number to the presenter. When the presenter reports success through returnNewPhone, the new
 * number is returned to the caller as the "newPhone" extra with RESULT_OK, and the activity
 * finishes.
 */
package com.telnolia.zqt_driver._activity._updatePhone;

import android.content.Intent;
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
import com.telnolia.zqt_driver.util.LogUtil;
import com.telnolia.zqt_driver.util.Prefs;

public class UpdatePhoneActivity extends BaseBackActivity
        implements View.OnClickListener, UpdatePhoneContract.PhoneView {

    private AppCompatTextView phoneText;
    private AppCompatEditText authCodeEdit;
    private AppCompatEditText newPhoneEdit;
    private AppCompatButton getAuthCodeBtn;
    private UpdatePhoneContract.PhonePresenter presenter;
    private String phone;
    /**
     * Purpose tag sent with the code request; the presenter puts it in the "type" form field.
     */
    private String changeType = "changeMobile";
    private int customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.update_phone);
        // Read with a fallback of -1, which is passed on unchanged if no id is stored.
        customerId = Prefs.getInt("customer_id", -1);
        phone = Prefs.getString("phone", "");
        phoneText = findViewById(R.id.tv_phone);
        authCodeEdit = findViewById(R.id.et_auth_code);
        newPhoneEdit = findViewById(R.id.et_new_phone);
        getAuthCodeBtn = findViewById(R.id.btn_get_auth_code);
        getAuthCodeBtn.setOnClickListener(this);
        AppCompatButton saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        showMaskedPhone(phone);
        presenter = new PhonePresenterImpl(this);
        ButtonEnabler.create()
                .addInput(authCodeEdit)
                .addInput(newPhoneEdit)
                .setButton(saveBtn)
                .bind();
    }

    public void showMaskedPhone(String phone) {
        // Only an 11-character number is masked and shown. For example, "12345678901" keeps
        // substring(0,3) "123" and substring(7,11) "8901", giving "123****8901". Any other length,
        // including empty, leaves the text view untouched.
        if (phone.length() != 0 && 11 == phone.length()) {
            String startPhone = phone.substring(0, 3);
            String endPhone = phone.substring(7, 11);
            String target = getResources().getString(R.string.update_phone_verification_current_phone);
            phone = startPhone + "****" + endPhone;
            phoneText.setText(target + phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_auth_code:
                presenter.sendAuthCode(phone, changeType);
                // The countdown starts right after the request is sent, without waiting for the
                // server's reply.
                CountdownHelper.start(this, getAuthCodeBtn);
                break;
            case R.id.btn_save:
                String authCode = authCodeEdit.getText().toString().trim();
                String newPhone = newPhoneEdit.getText().toString().trim();
                presenter.changePhone(customerId, authCode, newPhone);
                break;
        }
    }


    @Override
    public void returnNewPhone(String newPhone) {
        Intent result = new Intent();
        result.putExtra("newPhone", newPhone);
        setResult(RESULT_OK, result);
        LogUtil.log("setResult", "新手机号：" + newPhone);
        finish();
    }
}
