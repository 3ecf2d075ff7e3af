/*
 * Checks the gas station details screen on a station fetched from the test backend. It verifies
 * the shown name, address, prices and review count. It also checks that dialling waits for the
 * call permission and shows the denial dialog, and which extras are passed when opening navigation
 * and reviews.
 */
package com.telnolia.zqt_driver._activity._gasDetails;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._navigation.NavigationActivity;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.util.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GasDetailsActivityTest extends AppTest {
    private static final String CALL = Manifest.permission.CALL_PHONE;

    /** The nearest station (北京东城加气站) as the station list gets it from POST /gas-station. */
    private static GasStation nearestStation() {
        HttpClient.HttpResponse[] reply = new HttpClient.HttpResponse[1];
        // HttpClient replaces the scheme, host and port with zqt.server, so only the path and form
        // fields reach the test backend.
        HttpClient.post("http://app/gas-station", new FormBody.Builder().add("lat", "39.9").add("lng", "116.4").build(),
                response -> reply[0] = response);
        // Idles the main looper until the callback has stored the reply.
        waitFor(() -> reply[0] != null);
        // data holds the station list as JSON text; the first entry is used.
        return JSON.parseArray(reply[0].data, GasStation.class).get(0);
    }

    private static String text(GasDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next dial intent the screen started, if any (permission requests left out). */
    private static Intent dialed(GasDetailsActivity activity) {
        Intent intent;
        do {
            // Each call consumes one started intent, so permission requests and any other intents
            // before a dial are discarded.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_DIAL.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void showsStationDialsOnlyWithPermissionAndOpensNavigationAndReviews() {
        // The screen gets the station and the driver's position as extras; the position is later
        // passed on as the navigation start.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GasDetailsActivity.class)
                .putExtra("gasStation", nearestStation())
                .putExtra("startNavLatLng", new NaviLatLng(39.92, 116.46));
        GasDetailsActivity activity = Robolectric.buildActivity(GasDetailsActivity.class, start).setup().get();
        assertEquals("北京东城加气站", text(activity, R.id.tv_gas_station_name));
        assertEquals("气站地址：北京市东城区建国门内大街1号", text(activity, R.id.tv_gas_station_address));
        assertEquals("3.50元/立方", text(activity, R.id.tv_unit_price));
        assertEquals("3.2元/立方", text(activity, R.id.tv_zqt_price));
        assertEquals("评论 (3)", text(activity, R.id.tv_review));

        // Without CALL_PHONE granted, the tap starts no dial.
        activity.findViewById(R.id.tv_phone).performClick();
        assertNull(dialed(activity));
        // Delivers a denial for request code 0 by hand, since nothing answers the permission
        // request under Robolectric.
        activity.onRequestPermissionsResult(0, new String[]{CALL}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(dialed(activity));
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(denied.isShowing());
        assertEquals("缺少通话权限，请在系统设置中开启",
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        shadowOf(activity.getApplication()).grantPermissions(CALL); // granted in the system settings
        // With the permission now held, the tap dials at once.
        activity.findViewById(R.id.tv_phone).performClick();
        // The station's phone number arrives as a tel: URI on an ACTION_DIAL intent.
        assertEquals("tel:010-65550001", dialed(activity).getData().toString());

        activity.findViewById(R.id.tv_gas_station_address).performClick();
        Intent navigation = nextStarted(activity);
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        // Navigation starts at the position given in the extras and ends at the station's
        // coordinates, 39.9, 116.4.
        assertEquals("NaviLatLng(39.92, 116.46)", navigation.getParcelableExtra("startNavLatLng").toString());
        assertEquals("NaviLatLng(39.9, 116.4)", navigation.getParcelableExtra("endNavLatLng").toString());

        activity.findViewById(R.id.tv_review).performClick();
        Intent review = nextStarted(activity);
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // Reviews open for the station's id, 1.
        assertEquals(1, review.getIntExtra("GasStationId", 0));
    }
}
