/*
 * Handles the password reset. sendAuthCode posts the phone and the purpose under "verify_for" and
 * toasts whether a code was sent. resetPwd checks that the code and the new password are
 * non-empty, then posts them with the phone. A status of 1 toasts the server's message and calls
 * exit(); any other status only toasts it.
 */
package com.telnolia.zqt_driver._activity._updatePwd;

import okhttp3.FormBody;

import com.telnolia.zqt_driver._base.BasePresenter;

public class PwdPresenterImpl extends BasePresenter
        implements UpdatePwdContract.PwdPresenter {

    private final PwdApi api;

    public PwdPresenterImpl(UpdatePwdContract.PwdView view) {
        super(view);
        this.api = new PwdApi();
    }

    @Override
    public void sendAuthCode(String phone, String verifyFor) {
        FormBody requestBody = new FormBody.Builder()
                .add("mobile",phone)
                .add("verify_for",verifyFor)
                .build();
        api.verifyCode(requestBody,response -> {
            if (response.status != 1){
                showToast(response.message);
            } else{
                showToast("验证码已发送，请注意查收");
            }
        });
    }

    @Override
    public void resetPwd(String phone, String authCode, String newPwd) {
        // The code is checked before the password, so with both empty only the code message
        // appears.
        if (authCode.length() == 0){
            showToast("验证码不能为空");
        } else if (newPwd.length() == 0) {
            showToast("密码不能为空");
        } else {
            FormBody requestBody = new FormBody.Builder()
                    .add("mobile",phone)
                    .add("password",newPwd)
                    .add("code",authCode)
                    .build();
            api.changePwd(requestBody,response -> {
                if (response.status != 1){
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    exit();
                }
            });
        }
    }
}
