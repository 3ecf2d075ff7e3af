/*
 * Tests the My tab: after login the profile and balance show, and the hotline button dials, but
 * only with CALL_PHONE granted; denying it shows an explanation dialog. Setup grants the map tab's
 * permissions before building MainActivity, then switches to the My tab.
 */
package com.telnolia.zqt_driver._fragment._my;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMyTab() {
        login();
        grantMapTabPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The next dial the screen started, leaving out other intents. */
    private Intent nextDial() {
        Intent intent;
        // Skipped intents are consumed, not put back. The method returns null once the queue is
        // empty, which the denied test uses to show that no dial was started.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_DIAL.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void showsProfileAndBalanceAndHotlineDials() {
        assertEquals("张三", text(R.id.tv_name));
        assertEquals(PHONE, text(R.id.tv_phone));
        // The balance is waited for rather than asserted at once, since it may arrive after the
        // name and phone.
        waitFor(() -> text(R.id.tv_balance).equals("余额：¥500.00"));

        // Because the permission is granted before the click, the hotline dials with no permission
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.tv_consumer_hotline).performClick();
        assertEquals("tel:400-000-0000", nextDial().getData().toString());
    }

    @Test
    public void deniedCallPermissionShowsWhyAndDoesNotDial() {
        main.findViewById(R.id.tv_consumer_hotline).performClick();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // -1 is PERMISSION_DENIED, the driver's refusal.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("缺少通话权限，请在系统设置中开启",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(nextDial());
    }
}
