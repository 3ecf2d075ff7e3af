/*
 * Declares the reset-payment-password view, which adds nothing to BaseView.
 */
package com.telnolia.zqt_driver._activity._forgetPayPwd;

import com.telnolia.zqt_driver._base.BaseView;

public interface ForgetPayPwdContract {
    interface View extends BaseView {
    }
}
