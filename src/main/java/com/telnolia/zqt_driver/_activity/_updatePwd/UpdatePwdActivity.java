/*
 * Lets the user set a new password, verified by a code sent to the stored phone number. init reads
 * the number from Prefs, shows it masked and creates PwdPresenterImpl. The code button asks the
 * presenter to send a code and starts CountdownHelper, and save sends the trimmed code and new
 * password. The number comes only from Prefs, so there is no field to type one.
 */
package com.telnolia.zqt_driver._activity._updatePwd;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;
import com.telnolia.zqt_driver.util.CountdownHelper;
import com.telnolia.zqt_driver.util.Prefs;

public class UpdatePwdActivity extends BaseBackActivity
        implements View.OnClickListener, UpdatePwdContract.PwdView {

    private AppCompatTextView phoneText;
    private AppCompatEditText authCodeEdit;
    private AppCompatEditText newPwdEdit;
    private AppCompatButton getAuthCodeBtn;
    private UpdatePwdContract.PwdPresenter presenter;
    private String phone;
    /**
     * Purpose tag for the code request; the presenter sends it as "verify_for".
     */
    private String verifyType = "changepwd";

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(R.string.update_pwd);
        phoneText = findViewById(R.id.tv_phone);
        getAuthCodeBtn = findViewById(R.id.btn_get_auth_code);
        getAuthCodeBtn.setOnClickListener(this);
        AppCompatButton saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        authCodeEdit = findViewById(R.id.et_auth_code);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        // With the empty default, masking is skipped and an empty number is sent with both
        // requests.
        phone = Prefs.getString("phone", "");
        showMaskedPhone(phone);
        presenter = new PwdPresenterImpl(this);
        ButtonEnabler.create()
                .setButton(saveBtn)
                .addInput(authCodeEdit)
                .addInput(newPwdEdit)
                .bind();
    }

    public void showMaskedPhone(String phone) {
        // Same masking as the phone screen: an 11-character "12345678901" becomes "123****8901"
        // after the verification label. Other lengths leave the view unchanged.
        if (phone.length() != 0 && 11 == phone.length()) {
            String startPhone = phone.substring(0, 3);
            String endPhone = phone.substring(7, 11);
            String target = getResources().getString(R.string.setting_pwd_verification_phone);
            phone = startPhone + "****" + endPhone;
            phoneText.setText(target + phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_auth_code:
                presenter.sendAuthCode(phone, verifyType);
                CountdownHelper.start(this, getAuthCodeBtn);
                break;
            case R.id.btn_save:
                String authCode = authCodeEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                // The stored phone, not user input, identifies the account for the reset.
                presenter.resetPwd(phone, authCode, newPwd);
                break;
        }

    }
}
