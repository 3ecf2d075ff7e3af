/*
 * Pairs a presenter that requests a code and resets the password with a view that adds nothing to
 * BaseView.
 */
package com.telnolia.zqt_driver._activity._updatePwd;

import com.telnolia.zqt_driver._base.BaseView;

public interface UpdatePwdContract {

    interface PwdPresenter {

        void sendAuthCode(String phone,String verifyFor);

        void resetPwd(String phone,String authCode,String newPwd);
    }

    interface PwdView extends BaseView {

    }
}
