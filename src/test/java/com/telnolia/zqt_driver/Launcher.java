/*
 * main fills in a default backend address, then has JUnit run the nested Screen class. Its single
 * test boots the app under Robolectric, starts the launcher activity named by the package manager
 * and walks its view tree. The exit code reports whether that run succeeded.
 */
package com.telnolia.zqt_driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: the manifest's launcher activity under Robolectric, against the
 * backend at zqt.server (default http://127.0.0.1:8080), and prints the screen it shows.
 * Not a test: the plain test command does not run it (see README).
 */
public class Launcher {

    public static void main(String[] args) {
        if (System.getProperty("zqt.server") == null) {
            // An address already given with -Dzqt.server is kept; HttpClient reads the property on
            // every request.
            System.setProperty("zqt.server", "http://127.0.0.1:8080");
        }
        // Running through JUnitCore lets the Robolectric runner set up the Android environment;
        // the exit status is 1 when the test threw.
        System.exit(JUnitCore.runClasses(Screen.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws ClassNotFoundException {
            // This is the same lookup the system launcher uses, so the screen shown is whichever
            // activity the manifest marks as the launcher.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            System.out.println("Screen: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // Hidden views and their whole subtrees are skipped, because isShown is false when the
            // view or any ancestor is not visible.
            if (!view.isShown()) {
                return;
            }
            // Only non-empty texts are printed, indented two spaces, in depth-first layout order;
            // buttons and edit fields print too, since they are TextView subclasses.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
