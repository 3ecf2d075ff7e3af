/*
 * Pairs the payment screen's presenter, which loads pay info and asks for camera permission, with
 * the view that shows the pay code and opens the scanner.
 */
package com.telnolia.zqt_driver._fragment._pay;

import android.support.v4.app.Fragment;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.model.DriverInfo;

public interface PayContract {
    interface Presenter {
        void openCamera(Fragment fragment);

        void loadInfo(int customerId);
    }

    interface View extends BaseView {
        void showPayInfo(DriverInfo info);

        void openScanner();
    }
}
