/*
 * Pairs the pay-password presenter, whose submit takes the four form strings, with a view that
 * adds nothing to BaseView.
 */
package com.telnolia.zqt_driver._activity._updatePayPwd;

import com.telnolia.zqt_driver._base.BaseView;

public interface UpdatePayPwdContract {

    interface PayPwdPresenter {
        void submit(String oldPayPwd, String newPayPwd,
                    String confirmPayPwd, String idNumber);
    }

    interface PayPwdView extends BaseView {
    }
}
