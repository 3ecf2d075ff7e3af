/*
 * Requests a verification code by posting the phone and purpose as form fields through
 * ForgetPwdApi. It then shows either the server's error message or a fixed notice that the code
 * was sent.
 */
package com.telnolia.zqt_driver._activity._forgetPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_driver._base.BasePresenter;

public class ForgetPwdPresenter extends BasePresenter implements ForgetPwdContract.Presenter {

    private ForgetPwdApi api;
    public ForgetPwdPresenter(ForgetPwdContract.View view) {
        super(view);
        api = new ForgetPwdApi();
    }

    @Override
    public void sendAuthCode(String phone, String verifyFor) {
        FormBody formParams = new FormBody.Builder()
                .add("mobile", phone)
                .add("verify_for", verifyFor)
                .build();
        api.verifyAuthCode(formParams, response -> {
            // Status 1 means the code was sent; no loading indicator is shown, so the screen stays
            // usable while waiting.
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }

}
