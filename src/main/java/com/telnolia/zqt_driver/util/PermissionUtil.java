/*
 * Both request methods check first and call onGranted at once when nothing is missing. Otherwise
 * they park the callback under its request code and ask the platform. The result, passed in by the
 * screen, looks the code up, removes it and calls onGranted or onDenied. The callback table is
 * static, so a callback stays held until its result arrives.
 */
package com.telnolia.zqt_driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;

/**
 * Asks for runtime permissions for an Activity or a support Fragment and keeps one callback per
 * request code. When every permission is already held, onGranted runs at once. The screen passes
 * its onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Static and shared by all screens; a second request under a code that is still pending
     * replaces the first callback, which is then never called.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // An empty permission array counts as all granted, so onGranted runs without asking.
        if (allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions, PermissionCallback callback) {
        // The check uses the fragment's context, so the fragment must be attached.
        if (allGranted(fragment.getContext(), permissions)) {
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        // The fragment form sends the result to the fragment's own onRequestPermissionsResult,
        // which has to forward it here.
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        // Codes never registered here, or already answered, are ignored.
        if (callback == null) {
            return;
        }
        // Removed before the callback runs, so the callback can request again under the same code.
        callbacks.remove(requestCode);
        // An empty result array, which the platform sends when the request is cancelled, counts as
        // denied. Otherwise every entry must be granted: {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Tells the user which permission is missing, e.g. "定位".
     */
    public static void showPermissionDenied(Activity activity, String permissionName) {
        new AlertDialog.Builder(activity)
                .setTitle("权限不足")
                .setMessage("缺少" + permissionName + "权限，请在系统设置中开启")
                .setPositiveButton("确定", null)
                .show();
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not held.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
