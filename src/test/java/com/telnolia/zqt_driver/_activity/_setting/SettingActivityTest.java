/*
 * Drives the settings screen under Robolectric: a logged-in driver opens the phone or password
 * screen, requests a code that the test reads back from server, saves, and a later login checks
 * the result. Every test calls login before building any activity.
 */
package com.telnolia.zqt_driver._activity._setting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._updatePhone.UpdatePhoneActivity;
import com.telnolia.zqt_driver._activity._updatePwd.UpdatePwdActivity;
import com.telnolia.zqt_driver._fragment._my.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {
    private static final String NEW_PHONE = "13900000009";
    private <T extends Activity> T openFromSetting(int row, Class<T> type) {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return open(setting, setting.findViewById(row), type);
    }

    /**
     * The code is taken from server, so the save only passes with a code that was actually issued;
     * waitFor covers the gap before that code exists.
     */
    private void requestCode(Activity activity) {
        activity.findViewById(R.id.btn_get_auth_code).performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        type(activity, R.id.et_auth_code, server.lastCode(PHONE));
    }

    @Test
    public void newPhoneGoesBackThroughSettingToTheMyTab() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        View my = tab(main, MyFragment.class).getView();
        SettingActivity setting = open(main, my.findViewById(R.id.tv_setting), SettingActivity.class);
        UpdatePhoneActivity update = open(setting, setting.findViewById(R.id.tv_update_phone), UpdatePhoneActivity.class);
        requestCode(update);
        type(update, R.id.et_new_phone, NEW_PHONE);
        update.findViewById(R.id.btn_save).performClick();
        waitFor(update::isFinishing);

        // Once update has finished, setting must itself have set RESULT_OK for its caller.
        returnTo(setting, update);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        returnTo(main, setting);
        // my was fetched before leaving the tab, so this same view must now show NEW_PHONE.
        assertEquals(NEW_PHONE, ((TextView) my.findViewById(R.id.tv_phone)).getText().toString());
        // Logging in with NEW_PHONE and the unchanged PASSWORD proves the server now holds the new
        // number.
        waitForStarted(startLogin(NEW_PHONE, PASSWORD));
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        UpdatePhoneActivity update = openFromSetting(R.id.tv_update_phone, UpdatePhoneActivity.class);
        // No code was requested first, so this one matches nothing issued and the save must be
        // refused.
        type(update, R.id.et_auth_code, "123456");
        type(update, R.id.et_new_phone, NEW_PHONE);
        update.findViewById(R.id.btn_save).performClick();
        waitForToast("验证码错误");
        assertFalse(update.isFinishing());
    }

    @Test
    public void newLoginPasswordReplacesTheOld() {
        UpdatePwdActivity update = openFromSetting(R.id.tv_update_pwd, UpdatePwdActivity.class);
        requestCode(update);
        type(update, R.id.et_new_pwd, "abc789");
        update.findViewById(R.id.btn_save).performClick();
        waitFor(update::isFinishing);

        // The new password must log in, and the old PASSWORD must then be refused with the
        // server's toast.
        waitForStarted(startLogin(PHONE, "abc789"));
        startLogin(PHONE, PASSWORD);
        waitForToast("手机号或密码错误");
    }
}
