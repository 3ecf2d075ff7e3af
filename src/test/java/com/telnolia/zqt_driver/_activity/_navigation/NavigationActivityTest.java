/*
 * Checks that the navigation screen plans a route between the start and end extras, or from the
 * current fix when no start extra is given. The result is read from the status text that the
 * navigation view shows as its first child. The expected kilometre figures belong to these exact
 * coordinates, so changing a point means changing the expected text.
 */
package com.telnolia.zqt_driver._activity._navigation;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NavigationActivityTest extends AppTest {
    private static final NaviLatLng HAIDIAN = new NaviLatLng(39.98, 116.31); // station 3

    /**
     * Both extras are NaviLatLng parcelables. Passing null as start exercises the fallback to the
     * current fix.
     */
    private static NavigationActivity navigate(NaviLatLng start, NaviLatLng end) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("startNavLatLng", start).putExtra("endNavLatLng", end);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /** What the navigation view shows. */
    private static String state(NavigationActivity activity) {
        // Assumes the first child of navi_view is a TextView; the cast fails otherwise.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.navi_view)).getChildAt(0)).getText().toString();
    }

    @Test
    public void twoPointsPlanTheRouteAndStartGuidance() {
        NavigationActivity activity = navigate(new NaviLatLng(39.9, 116.4), HAIDIAN);
        waitFor(() -> state(activity).equals("全程 11.7 公里，导航中"));
    }

    @Test
    public void withoutStartTheCurrentFixIsUsedAndNoFixFails() {
        NavigationActivity unlocated = navigate(null, HAIDIAN);
        // No fix has been simulated yet. Ten idle seconds on the main looper let the wait for a
        // fix run out, and planning fails, shown both as a toast and as the view's text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("路线规划失败", ShadowToast.getTextOfLatestToast());
        assertEquals("路线规划失败", state(unlocated));

        Location fix = new Location(LocationManager.GPS_PROVIDER); // at station 4
        fix.setLatitude(39.94);
        fix.setLongitude(116.35);
        Context app = RuntimeEnvironment.getApplication();
        // The fix is simulated on the application's LocationManager before the second screen is
        // built, so that screen starts from it. The 5.6 km route, against 11.7 km from the other
        // test, shows that a different start was used.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        NavigationActivity located = navigate(null, HAIDIAN);
        waitFor(() -> state(located).equals("全程 5.6 公里，导航中"));
    }
}
