/*
 * Pairs a presenter that requests a code and submits the change with a view that receives the
 * confirmed new number.
 */
package com.telnolia.zqt_driver._activity._updatePhone;

import com.telnolia.zqt_driver._base.BaseView;

public interface UpdatePhoneContract {

    interface PhonePresenter {

        void sendAuthCode(String phone,String verifyFor);

        void changePhone(int customerId,String authCode,String newPhone);
    }

    interface PhoneView extends BaseView {

        void returnNewPhone(String newPhone);
    }
}
