/*
 * Tests the reset-password flow end to end against the test backend. A code is requested on the
 * forget screen, phone and code go to the setting screen, and a new password is saved. A real
 * login then checks which password works afterwards.
 */
package com.telnolia.zqt_driver._activity._forgetPwd;

import android.app.Activity;
import android.content.Intent;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._login.LoginActivity;
import com.telnolia.zqt_driver._activity._settingPwd.SettingPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPwdActivityTest extends AppTest {

    /** Requests a code for the phone on the forget screen and enters what the server sent. */
    private ForgetPwdActivity requestCode(String phone) {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone, phone);
        // Only types the phone and taps the code button; the caller waits for the reply and types
        // the code itself.
        forget.findViewById(R.id.btn_get_auth_code).performClick();
        return forget;
    }

    private SettingPwdActivity setPassword(Intent intent, String password) {
        // Built straight from the given intent, so a test can supply any phone and code without
        // going through the forget screen.
        SettingPwdActivity setting = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
        type(setting, R.id.et_new_pwd, password);
        setting.findViewById(R.id.btn_save).performClick();
        return setting;
    }

    /** Logs in through the login screen; returns whether it went on to the main screen. */
    private boolean logsIn(String password) {
        // Cleared first so a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        LoginActivity login = startLogin(PHONE, password);
        // Stops at the first outcome: either the login screen finishes after success, or any toast
        // appears, such as the wrong-password one.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void codeAndNewPasswordReplaceTheLoginPassword() {
        ForgetPwdActivity forget = requestCode(PHONE);
        waitForToast("验证码已发送，请注意查收");
        // The test backend exposes the code it generated for this phone, so the test types it as a
        // driver would from the message.
        type(forget, R.id.et_auth_code, server.lastCode(PHONE));
        forget.findViewById(R.id.btn_next).performClick();

        // Read without waiting: tapping next starts the setting screen at once, with phone and
        // code passed as extras.
        Intent next = nextStarted(forget);
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals(server.lastCode(PHONE), next.getStringExtra("authCode"));

        SettingPwdActivity setting = setPassword(next, "abc123");
        waitFor(setting::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The old password no longer logs in and the new one does, which shows the change reached
        // the server.
        assertFalse(logsIn(PASSWORD));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("abc123"));
    }

    @Test
    public void badPhoneOrWrongCodeToastsAndChangesNothing() {
        // A 10-digit number is refused on the spot, so the toast is checked without waiting.
        requestCode("1380000000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A well-formed but unknown number goes to the server, which answers that it is not
        // registered.
        requestCode("13900000000");
        waitForToast("该手机号未注册");

        requestCode(PHONE);
        waitForToast("验证码已发送，请注意查收");
        // Picks a code that differs from the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        String wrong = server.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        Activity setting = setPassword(new Intent().putExtra("phone", PHONE).putExtra("authCode", wrong), "abc123");
        waitForToast("验证码错误");
        // The setting screen stays open and the old password still works, so the wrong code
        // changed nothing.
        assertFalse(setting.isFinishing());
        assertTrue(logsIn(PASSWORD));
    }
}
