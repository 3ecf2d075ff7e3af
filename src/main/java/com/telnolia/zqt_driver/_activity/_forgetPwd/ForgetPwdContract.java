/*
 * Declares an empty view and a presenter that requests a code for a phone number and a purpose.
 */
package com.telnolia.zqt_driver._activity._forgetPwd;

import com.telnolia.zqt_driver._base.BaseView;

public interface ForgetPwdContract {
    interface View extends BaseView {
    }

    interface Presenter {
        void sendAuthCode(String phone, String verifyFor);
    }
}
