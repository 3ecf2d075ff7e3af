/*
 * Initializes Prefs with the application object in onCreate, so every screen finds stored values
 * ready.
 */
package com.telnolia.zqt_driver;

import android.app.Application;

import com.telnolia.zqt_driver.util.Prefs;

/**
 * Sets up what the static helpers need before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
    }
}
