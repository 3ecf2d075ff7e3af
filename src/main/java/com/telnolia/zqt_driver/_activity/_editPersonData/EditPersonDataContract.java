/*
 * Pairs the edit-profile screen with its presenter, which takes the typed fields and returns the
 * saved profile through showUserInfo.
 */
package com.telnolia.zqt_driver._activity._editPersonData;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.model.UserInfo;

public interface EditPersonDataContract {
    interface View extends BaseView {
        void showUserInfo(UserInfo dataInfo);
    }

    interface Presenter {
        void submitPersonData(int customerId, String name, String gender, String brand, String modelInfo);
    }
}
