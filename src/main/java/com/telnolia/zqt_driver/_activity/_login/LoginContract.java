/*
 * Pairs the screen's success callback with the two presenter operations the screen calls: login
 * and the startup storage request.
 */
package com.telnolia.zqt_driver._activity._login;

import android.app.Activity;

import com.telnolia.zqt_driver._base.BaseView;

public interface LoginContract {
    interface LoginView extends BaseView {
        void onLoginSuccess();
    }

    interface LoginPresenter {
        void login(String phone, String pwd);
        void requestStoragePermission(Activity activity);
    }
}
