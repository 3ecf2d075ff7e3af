/*
 * First step of the forgotten-login-password flow. The user enters a phone number, requests a code
 * and types it in; Next passes the phone and code on to SettingPwdActivity. Here the code is only
 * checked for being non-empty, and it travels to the next screen in the intent.
 */
package com.telnolia.zqt_driver._activity._forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._settingPwd.SettingPwdActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;
import com.telnolia.zqt_driver.util.CountdownHelper;

public class ForgetPwdActivity extends BaseBackActivity implements View.OnClickListener, ForgetPwdContract.View {
    private ForgetPwdContract.Presenter presenter;
    /**
     * The purpose tag sent with every code request as "verify_for"; it is fixed at "changepwd".
     */
    private String verifyFor = "changepwd";
    private AppCompatEditText phoneEdit;
    private AppCompatEditText authCodeEdit;
    private AppCompatButton authCodeButton;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.forget_pwd);

        AppCompatButton nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);

        phoneEdit = findViewById(R.id.et_phone);
        authCodeEdit = findViewById(R.id.et_auth_code);

        presenter = new ForgetPwdPresenter(this);

        ButtonEnabler.create()
                .setButton(nextButton)
                .addInput(phoneEdit)
                .addInput(authCodeEdit)
                .bind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                goToSettingPwd(phoneEdit.getText().toString().trim(), authCodeEdit.getText().toString().trim());
                break;
            }

            case R.id.btn_get_auth_code: {
                String phone = phoneEdit.getText().toString().trim();
                // Only the length is checked; on a mismatch the return skips both the request and
                // the countdown.
                if (11 != phone.length()) {
                    showToast("请输入正确的手机号");
                    return;
                }
                presenter.sendAuthCode(phone, verifyFor);
                CountdownHelper.start(this,authCodeButton);
                break;
            }
        }
    }

    /**
     * The phone is checked before the code, so a bad phone with an empty code shows only the phone
     * toast. Valid values go into the extras "phone" and "authCode".
     */
    public void goToSettingPwd(String phone, String authCode) {
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
        } else if (authCode.length() == 0) {
            showToast("验证码不能为空");
        } else {
            Intent intent = new Intent(this, SettingPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("authCode", authCode);
            startActivity(intent);
            // Finishing keeps this screen off the back stack once the user moves on.
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
}
