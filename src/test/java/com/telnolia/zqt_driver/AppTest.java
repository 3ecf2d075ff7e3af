/*
 * Each test gets a new BackendServer, and HttpClient is redirected to it through zqt.server with
 * its token cleared, so no test sees another's login or data. Screens are built with Robolectric
 * and driven through their views. Asynchronous server replies are awaited by idling the main
 * looper in waitFor, on which the other wait helpers build. Tests type, tap, wait for a toast or a
 * started intent, then build the next screen from that intent.
 */
package com.telnolia.zqt_driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.telnolia.zqt_driver._activity._login.LoginActivity;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver.util.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh backend replacement on a free port for each test, with the app's
 * HttpClient pointed at it (zqt.server), and helpers to wait for its replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        // Port 0 is passed, and the real port is read back from port() rather than fixed.
        server = BackendServer.start(0);
        System.setProperty("zqt.server", "http://127.0.0.1:" + server.port());
        // The token is static in HttpClient, so without this a token left by an earlier test's
        // login would still be sent.
        HttpClient.setToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so HttpClient stops rewriting addresses once the test is over.
        System.clearProperty("zqt.server");
    }

    /** Runs the main looper until the condition holds (replies arrive from okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 seconds of wall time and reports the latest toast to show where the
        // flow stopped.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Runs the callbacks HttpClient has posted from okhttp threads; without idling, a
            // reply would wait in the queue and the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the okhttp threads time to finish the call between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, leaving out the platform's permission requests. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as the platform's permission request, are skipped. Each
        // call consumes the intents it reads, so a skipped or returned intent is not seen again.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        // The one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /**
     * Setting the text fires the field's TextWatchers, as typing would.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and password into a new login screen and taps login. */
    protected static LoginActivity startLogin(String phone, String password) {
        // setup runs create, start and resume, so the screen is ready to take input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen, as the driver does, so the token and profile are stored. */
    protected static void login() {
        // Returns once the login screen starts any other screen, which is taken as a completed
        // login.
        waitForStarted(startLogin(PHONE, PASSWORD));
    }

    /** Taps the view, checks that it started the given screen, and starts that screen. */
    protected static <T extends Activity> T open(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent intent = nextStarted(from);
        // Compares class names, so a tap that started a different screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent the tap produced, so it keeps that intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Grants the map tab's permissions, so that opening the main screen leaves no request open:
     * the platform cancels a later request at once while one is open.
     */
    protected static void grantMapTabPermissions() {
        // Granted on the application, which every activity in the test shares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The main screen's tab of the given type. */
    protected static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type; isInstance also matches subclasses.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Hands the finished child's result to the activity that started it, as Android does. */
    protected static void returnTo(Activity parent, Activity child) {
        // Only a child that has called finish has a result to hand back.
        assertTrue(child.isFinishing());
        // The child's own intent identifies the request. receiveResult matches it to the parent's
        // startActivityForResult call and delivers the child's result code and data to
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
