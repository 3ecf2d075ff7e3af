/*
 * Static wrappers around one SharedPreferences instance opened by init. Every accessor uses that
 * instance, so none may run before init.
 */
package com.telnolia.zqt_driver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (token, customer id, profile) in one SharedPreferences file. init is
 * called once by the Application.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("zqt_driver", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value is readable at once through the
        // getters.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        // The default is returned only when the key is absent; a key stored with another type
        // makes the platform throw ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
