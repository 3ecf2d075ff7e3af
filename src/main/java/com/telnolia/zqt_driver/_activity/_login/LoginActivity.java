/*
 * Login screen that reads the phone and password and hands the trimmed values to the presenter. On
 * success it opens the main screen and finishes itself. In init it colours the agreement title red
 * and asks the presenter for storage permission. It also binds the login button to both inputs
 * through ButtonEnabler. Tapping the agreement opens a web page, and the back key needs two
 * presses within two seconds to send the app to the background.
 */
package com.telnolia.zqt_driver._activity._login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._forgetPwd.ForgetPwdActivity;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._web.WebActivity;
import com.telnolia.zqt_driver._base.BaseActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;
import com.telnolia.zqt_driver.util.PermissionUtil;
import com.telnolia.zqt_driver.util.Prefs;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {

    private AppCompatEditText phoneInput, passwordInput;
    private LoginContract.LoginPresenter presenter;
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the toast.
     */
    private long lastBackPressTime;
    private String agreementText = "点击登录代表已阅读并同意《示例 App 服务协议》";

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.app_name);
        Prefs.getString("user_token", "");

        AppCompatButton btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);

        AppCompatTextView userAgreementTV = findViewById(R.id.tv_user_Agreement);
        userAgreementTV.setOnClickListener(this);
        // The red span runs from "《" to the end of the text, covering the bracketed agreement
        // title. Without "《", indexOf returns -1 and setSpan throws.
        int separatorIndex = agreementText.indexOf("《");
        int textLength = agreementText.length();
        SpannableString clickSpan = new SpannableString(agreementText);
        clickSpan.setSpan(new ForegroundColorSpan(Color.RED), separatorIndex, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementTV.setText(clickSpan);

        // The presenter must exist before the storage request and before any click reaches
        // onClick.
        presenter = new LoginPresenterImpl(this);

        presenter.requestStoragePermission(this);

        ButtonEnabler.create()
                .addInput(phoneInput)
                .addInput(passwordInput)
                .setButton(btnLogin)
                .bind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so surrounding spaces in a password are dropped before
                // the length and empty checks.
                String phone = phoneInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                presenter.login(phone, pwd);
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
            // This is the last case, so no break is needed.
            case R.id.tv_user_Agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://api.service.example/agreement");
                startActivity(intent);
        }
    }

    @Override
    public void onLoginSuccess() {
        openActivity(MainActivity.class);
        // Finishing removes the login screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内再按一次返回键才退到后台
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=0 shows the toast and records the time; a second press at
            // t=1500 falls into the else branch, while one at t=2500 restarts the wait.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次退出");
                return true;
            } else {
                // Moves the whole task to the background instead of finishing the activity, so it
                // can resume as it was.
                moveTaskToBack(true);
                return true;
            }
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
