/*
 * Validates the pay-password form and, if it passes, posts it through PayPwdApi. Empty fields or a
 * mismatched confirmation end with a toast and no request. Otherwise the server's message is
 * toasted, and exit() follows only on status 1.
 */
package com.telnolia.zqt_driver._activity._updatePayPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_driver._base.BasePresenter;

public class PayPwdPresenterImpl extends BasePresenter
        implements UpdatePayPwdContract.PayPwdPresenter {

    private PayPwdApi api;

    public PayPwdPresenterImpl(UpdatePayPwdContract.PayPwdView view) {
        super(view);
        api = new PayPwdApi();
    }

    @Override
    public void submit(String oldPayPwd, String newPayPwd,
                       String confirmNewPayPwd, String idNumber) {
        // The checks run in order, so an empty field is reported before a mismatch, and only one
        // toast appears.
        if (oldPayPwd.length() == 0 || newPayPwd.length() == 0
                || confirmNewPayPwd.length() == 0 || idNumber.length() == 0) {
            showToast("请完善提交的信息");
        } else if (!newPayPwd.equals(confirmNewPayPwd)) {
            showToast("两次输入的密码不一致");
        } else {
            // The confirmation is checked here only and is never sent in the form.
            FormBody requestBody = new FormBody.Builder()
                    .add("old_password", oldPayPwd)
                    .add("pay_password", newPayPwd)
                    .add("id_card_number", idNumber)
                    .build();
            api.changePayPwd(requestBody, response -> {
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    exit();
                }
            });
        }
    }
}
