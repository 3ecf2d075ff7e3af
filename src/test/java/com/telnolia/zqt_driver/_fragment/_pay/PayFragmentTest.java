/*
 * Tests the pay tab: it shows the pay code and an image from the server, and its scan button opens
 * ScanActivity only once the camera permission is granted. openPayTab logs in and grants the map
 * tab's permissions before building MainActivity, then selects page 2 of the ViewPager and takes
 * PayFragment.
 */
package com.telnolia.zqt_driver._fragment._pay;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PayFragmentTest extends AppTest {
    private MainActivity main;
    private PayFragment pay;

    private void openPayTab() {
        login();
        grantMapTabPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        pay = tab(main, PayFragment.class);
    }

    @Test
    public void showsPayCodeAndTheServersImage() {
        openPayTab();
        TextView code = pay.getView().findViewById(R.id.tv_car_num);
        ImageView image = pay.getView().findViewById(R.id.iv_card_img);
        // Both the code text and the image may arrive later, so the wait holds until both are
        // present.
        waitFor(() -> "880000000001".equals(code.getText().toString()) && image.getDrawable() != null);
    }

    @Test
    public void scanOpensScannerOnlyWithCamera() {
        openPayTab();
        View scan = pay.getView().findViewById(R.id.tv_scan);
        scan.performClick();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The test refuses the camera request; a dialog must then explain why, and no screen may
        // start.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        TextView denied = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("缺少相机权限，请在系统设置中开启", denied.getText().toString());
        assertNull(nextStarted(main));

        // With CAMERA granted, a second click needs no request and starts ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.performClick();
        assertEquals(ScanActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
