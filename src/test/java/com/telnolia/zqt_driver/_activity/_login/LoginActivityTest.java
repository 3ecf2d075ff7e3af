/*
 * Drives the login screen under Robolectric through typed phone and password, the login button,
 * the back key and the agreement link. Each test checks three kinds of result: which screen is
 * started next, which toast appears, and what Prefs holds afterwards. Every test builds a fresh
 * LoginActivity, so no screen state carries from one test to the next, and preferences are read
 * back only after the flow under test has run.
 */
package com.telnolia.zqt_driver._activity._login;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._web.WebActivity;
import com.telnolia.zqt_driver.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void goodCredentialsOpenMainWithProfileStored() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_password, PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();

        // The login reply arrives asynchronously, so the started intent is awaited rather than
        // read right after the click; the login screen must also be finishing once MainActivity is
        // started.
        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored profile comes from the login reply: customer id 1, the phone that was typed,
        // a name and a non-empty token. The defaults -1 and "" make a missing key fail the check.
        assertEquals(1, Prefs.getInt("customer_id", -1));
        assertEquals(PHONE, Prefs.getString("phone", ""));
        assertEquals("张三", Prefs.getString("name", ""));
        assertTrue(Prefs.getString("user_token", "").length() > 0);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_password, "000000");
        activity.findViewById(R.id.btn_login).performClick();

        // The refusal is asynchronous too. The toast must carry the server's message word for
        // word, and no next screen may have been started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void shortPhoneOrBlankPasswordToastsAndSendsNothing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit phone is rejected by a local check, with a toast and before any request is
        // made.
        type(activity, R.id.et_phone, "1380000000");
        type(activity, R.id.et_password, PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, PHONE);
        // A whitespace-only password must count as blank, so it is rejected just like an empty
        // field.
        type(activity, R.id.et_password, "   ");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Idling the main looper for a full second gives any stray request time to finish. A
        // still-empty token and no started screen then show that neither click sent anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(activity));
        assertEquals("", Prefs.getString("user_token", ""));
    }

    @Test
    public void backNeedsASecondPressWithinTwoSeconds() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Both presses return true, so the key is consumed each time. Only the first press shows
        // the exit hint: the toast count stays at 1 after the second press, and the activity is
        // not marked finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementOpensWebPageWithTitleAndUrl() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link starts WebActivity and passes the page as title and url extras.
        activity.findViewById(R.id.tv_user_Agreement).performClick();

        Intent next = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户协议", next.getStringExtra("title"));
        assertEquals("http://api.service.example/agreement", next.getStringExtra("url"));
    }
}
