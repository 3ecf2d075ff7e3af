/*
 * Pairs the account screen's presenter, which loads account data and asks for call permission,
 * with the view it calls back to show the balance or dial.
 */
package com.telnolia.zqt_driver._fragment._my;

import android.support.v4.app.Fragment;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.model.DriverInfo;

public interface MyContract {
    interface Presenter {
        void loadInfo(int customerId);

        void callPhone(Fragment fragment);
    }

    interface View extends BaseView {
        void showAccount(DriverInfo info);

        void callHotline();
    }
}
