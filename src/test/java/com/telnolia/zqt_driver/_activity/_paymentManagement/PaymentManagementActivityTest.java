/*
 * Tests changing and resetting the payment password, then proves each outcome by attempting a real
 * payment afterwards. fill completes the form the update and reset screens share and saves it. pay
 * reports whether a payment of 10 at station 1 went through. The payments at the end of each test
 * run against the server state left behind by the form submitted before them.
 */
package com.telnolia.zqt_driver._activity._paymentManagement;

import android.app.Activity;
import android.content.Intent;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._forgetPayPwd.ForgetPayPwdActivity;
import com.telnolia.zqt_driver._activity._pay.PayActivity;
import com.telnolia.zqt_driver._activity._setting.SettingActivity;
import com.telnolia.zqt_driver._activity._updatePayPwd.UpdatePayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PaymentManagementActivityTest extends AppTest {

    /** Logs in, then Setting → Payment management → the given row's screen. */
    private <T extends Activity> T openFromSetting(int row, Class<T> type) {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PaymentManagementActivity payment = open(setting, setting.findViewById(R.id.tv_payment_management), PaymentManagementActivity.class);
        return open(payment, payment.findViewById(row), type);
    }

    /**
     * first is the field that differs between screens: the old payment password on the update
     * screen, the auth code on the reset screen.
     */
    private static void fill(Activity activity, int first, String value, String newPwd, String confirm) {
        type(activity, first, value);
        type(activity, R.id.et_new_pay_pwd, newPwd);
        type(activity, R.id.et_confirm_new_pay_pwd, confirm);
        // The same ID number is sent with every form.
        type(activity, R.id.et_id_number, "110101199001011234");
        activity.findViewById(R.id.btn_save).performClick();
    }

    /** Pays 10 at station 1; null when paid, else the message shown. */
    private static String pay(String payPwd) {
        // No login is done here; callers have already logged in through openFromSetting.
        // buildActivity supplies the activity class, so the intent only carries the extra.
        Intent intent = new Intent().putExtra("gasCustomerId", "1");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        type(pay, R.id.et_total_price, "10");
        type(pay, R.id.et_pay_pwd, payPwd);
        // The toast count taken before the click lets the wait tell a new toast from older ones.
        // The wait ends on whichever comes first: the screen finishing on success, or a toast on
        // refusal.
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> pay.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return pay.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changedPayPasswordPaysAndTheOldNoLonger() {
        UpdatePayPwdActivity update = openFromSetting(R.id.tv_update_pay_pwd, UpdatePayPwdActivity.class);
        fill(update, R.id.et_old_pay_pwd, "666666", "112233", "112233");
        waitFor(update::isFinishing);
        // After the change, the new password pays and the old one is refused with the server's
        // message.
        assertNull(pay("112233"));
        assertEquals("支付密码错误", pay("666666"));
    }

    @Test
    public void mismatchedConfirmationToastsAndSendsNothing() {
        UpdatePayPwdActivity update = openFromSetting(R.id.tv_update_pay_pwd, UpdatePayPwdActivity.class);
        fill(update, R.id.et_old_pay_pwd, "666666", "112233", "332211");
        // The mismatch is caught on the device, so the old password still pays afterwards.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        assertNull(pay("666666"));
    }

    @Test
    public void forgottenPayPasswordIsResetWithACode() {
        ForgetPayPwdActivity forget = openFromSetting(R.id.tv_forget_pay_pwd, ForgetPayPwdActivity.class);
        forget.findViewById(R.id.btn_get_auth_code).performClick();
        // The server keeps the code it issued for PHONE, and the test reads it back from there.
        waitFor(() -> server.lastCode(PHONE) != null);
        fill(forget, R.id.et_auth_code, server.lastCode(PHONE), "445566", "445566");
        waitFor(forget::isFinishing);
        assertNull(pay("445566"));
    }
}
