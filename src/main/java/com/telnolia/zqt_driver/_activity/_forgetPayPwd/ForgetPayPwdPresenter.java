/*
 * Checks the payment-password reset form, submits it and reports the server's reply; it also
 * requests the verification code. Both calls go through ForgetPayPwdApi, and any status other than
 * 1 shows the server message.
 */
package com.telnolia.zqt_driver._activity._forgetPayPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_driver._base.BasePresenter;

public class ForgetPayPwdPresenter extends BasePresenter {
    private ForgetPayPwdApi api;
    private ForgetPayPwdContract.View view;

    public ForgetPayPwdPresenter(ForgetPayPwdContract.View view) {
        super(view);
        this.view = view;
        api = new ForgetPayPwdApi();
    }

    public void resetPayPassword(int customerId, String authCode, String newPayPwd, String confirmNewPayPwd, String idNumber) {
        // The checks run in order, empty fields first and then a mismatch. Either one returns
        // before the loading indicator appears, so no hideLoading is needed on those paths.
        if (authCode.length() == 0 || newPayPwd.length() == 0 || confirmNewPayPwd.length() == 0 || idNumber.length() == 0) {
            showToast("请完善提交的信息");
            return;
        }
        if(!newPayPwd.equals(confirmNewPayPwd)){
            showToast("两次输入的密码不一致");
            return;
        }
        showLoading("正在提交");
        // The confirmation is not sent; only the new password it matched is.
        FormBody formParams = new FormBody.Builder()
                .add("msg_code", authCode)
                .add("id_card_number", idNumber)
                .add("pay_password", newPayPwd)
                .build();
        api.resetPayPassword(customerId, formParams, response -> {
            hideLoading();
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast(response.message);
                exit();
            }        });
    }

    public void sendAuthCode(int customerId) {
        // No loading indicator is shown for the code request.
        api.sendAuthCode(customerId, response -> {
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }
}
