/*
 * Last step of resetting a forgotten password. The phone number and verification code arrive as
 * extras from the previous step, the user types a new password, and the save button sends all
 * three to PwdPresenterImpl. The presenter and its PwdView contract belong to the update-password
 * screen, so this activity is the view for that shared logic.
 */
package com.telnolia.zqt_driver._activity._settingPwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._updatePwd.PwdPresenterImpl;
import com.telnolia.zqt_driver._activity._updatePwd.UpdatePwdContract;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;

/**
 * 忘记密码第二步：用上一步的手机号和验证码设置新登录密码，成功后关闭。
 */
public class SettingPwdActivity extends BaseBackActivity implements View.OnClickListener, UpdatePwdContract.PwdView {

    private AppCompatEditText newPwdEdit;
    private UpdatePwdContract.PwdPresenter presenter;
    private String phone;
    private String authCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting_pwd_title);
        // Either extra is null if the caller omitted it, and is passed to resetPwd unchanged.
        phone = getIntent().getStringExtra("phone");
        authCode = getIntent().getStringExtra("authCode");

        newPwdEdit = findViewById(R.id.et_new_pwd);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        presenter = new PwdPresenterImpl(this);

        ButtonEnabler.create()
                .addInput(newPwdEdit)
                .setButton(saveButton)
                .bind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // Trimmed, so "  abc1 " is sent as "abc1".
            String newPwd = newPwdEdit.getText().toString().trim();
            presenter.resetPwd(phone, authCode, newPwd);
        }
    }
}
