/*
 * Tests the gas-station map tab of MainActivity. Setup logs in, waits for the map view and answers
 * its permission request. fix feeds a GPS location through Robolectric's LocationManager shadow,
 * marker finds the icon view of a station by its tag, and openFromDetails walks from a marker
 * through its dialog to the screen that was started.
 */
package com.telnolia.zqt_driver._fragment._gasStation._map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._navigation.NavigationActivity;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;
import com.telnolia.zqt_driver._view.CS2DMapView;
import com.telnolia.zqt_driver.entity.GasStation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MapFragmentTest extends AppTest {
    private MainActivity main;
    private CS2DMapView map;

    @Before
    public void openMainAndAllowLocation() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assignment inside the condition stores the view as soon as findViewById finds it, so
        // map is set when the wait ends.
        waitFor(() -> (map = main.findViewById(R.id.map_view)) != null);
        // the driver answers the map's permission request
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Granting alone does not notify the activity, so its callback is called by hand. The two
        // zeros are PERMISSION_GRANTED, one result per permission, which assumes exactly two
        // permissions were asked.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The time is set to now because the AMap stubs keep whichever fix has the newest getTime.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private View marker(int stationId) {
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            // The cast assumes every marker's object is a GasStation. Views whose tag is not a
            // Marker, including views with no tag, are skipped.
            if (tag instanceof Marker && ((GasStation) ((Marker) tag).getObject()).getId() == stationId) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks station 1's marker, clicks the dialog entry and returns the screen it started. */
    private Intent openFromDetails(int entry) {
        // Station 1's marker must already be on the map; otherwise marker(1) is null and the click
        // throws.
        marker(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3.2元/立方", ((TextView) dialog.findViewById(R.id.tv_zqt_price)).getText().toString());
        dialog.findViewById(entry).performClick();
        // Each entry must close the dialog, so every call opens a fresh dialog from the marker.
        assertFalse(dialog.isShowing());
        return nextStarted(main);
    }

    @Test
    public void fixShowsNearbyMarkersWhoseDetailsLeadOnAndLocateMovesTheCamera() {
        CameraPosition initial = map.getMap().getCameraPosition();
        main.findViewById(R.id.iv_location).performClick(); // no fix yet: the camera stays
        // assertSame needs the very same CameraPosition object, which the AMap stub replaces only
        // on moveCamera.
        assertSame(initial, map.getMap().getCameraPosition());

        fix(39.92, 116.46);
        waitFor(() -> marker(1) != null);
        assertNotNull(marker(4));
        assertNull(marker(5)); // Tianjin is 110 km away

        Intent details = openFromDetails(R.id.rl_details);
        assertEquals(GasDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("北京东城加气站", ((GasStation) details.getSerializableExtra("gasStation")).getName());
        Intent review = openFromDetails(R.id.tv_appraise);
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra("GasStationId", 0));
        Intent navigation = openFromDetails(R.id.tv_navigation);
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        NaviLatLng start = navigation.getParcelableExtra("startNavLatLng");
        NaviLatLng end = navigation.getParcelableExtra("endNavLatLng");
        // The start is the fix given above, and the end is station 1 at 39.9, 116.4.
        assertEquals("NaviLatLng(39.92, 116.46)", start.toString());
        assertEquals("NaviLatLng(39.9, 116.4)", end.toString());

        main.findViewById(R.id.iv_location).performClick();
        CameraPosition camera = map.getMap().getCameraPosition();
        assertEquals(39.92, camera.target.latitude, 1e-9);
        assertEquals(116.46, camera.target.longitude, 1e-9);
        // With a tolerance of 0, the zoom must be exactly 10.
        assertEquals(10, camera.zoom, 0);
    }

    @Test
    public void fixFarFromStationsToastsAndShowsNoMarker() {
        // This fix is far from every station, so the tab toasts and must add no marker.
        fix(31.2, 121.5);
        waitForToast("附近没有加气站");
        assertNull(marker(1));
    }
}
