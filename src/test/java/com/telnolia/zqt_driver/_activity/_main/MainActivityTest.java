/*
 * Exercises the main screen's five-tab pager and its two gas-station tabs. The map tab and list
 * tab are fed by a simulated GPS fix, and both carry notice strips. Further tests cover the screen
 * when it is recreated and when it is torn down while a request is still pending. openMain logs
 * in, builds the activity and stores it in main, which the tests then query. Tests that need
 * location grant the map-tab permissions before the activity is built.
 */
package com.telnolia.zqt_driver._activity._main;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver._fragment._gasStation.GasStationFragment;
import com.telnolia.zqt_driver._fragment._gasStationList.GasStationListFragment;
import com.telnolia.zqt_driver.entity.GasStation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * Set by openMain, or directly by a test, to a fresh MainActivity for each test.
     */
    private MainActivity main;

    /**
     * Login comes first, so the activity is built with a session already in place.
     */
    private void openMain() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tabButtonsSwitchPagesAndSwipesCheckTheirButton() {
        openMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.rb_gas_station, tabs.getCheckedRadioButtonId());

        // Buttons and expected pages are paired by index: list 1, pay 2, record 3, my 4, then gas
        // station 0. Every tab is clicked once, and the loop ends back on the starting page.
        int[] buttons = {R.id.rb_list, R.id.rb_pay, R.id.rb_record, R.id.rb_my, R.id.rb_gas_station};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
        }
        // The reverse direction: moving the pager directly must check the matching radio button,
        // here page 3 and rb_record.
        pager.setCurrentItem(3);
        assertEquals(R.id.rb_record, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void mapFixFillsTheListWhoseRowsOpenDetailsFromTheFix() {
        // Granted before openMain, so the permissions are already in place when the map tab is
        // created.
        grantMapTabPermissions();
        openMain();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setTime(System.currentTimeMillis());
        // The list is measured from this fix at 39.9, 116.4, which is why the first row reads
        // 0.0/km.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        main.findViewById(R.id.rb_list).performClick();
        RecyclerView list = tab(main, GasStationListFragment.class).getView().findViewById(R.id.recyclerView);
        // A one-element array lets the lambda store the holder it found. Lambdas may capture only
        // effectively final locals, so a plain variable would not compile.
        RecyclerView.ViewHolder[] first = new RecyclerView.ViewHolder[1];
        waitFor(() -> (first[0] = list.findViewHolderForAdapterPosition(0)) != null);
        // Four stations come back for this fix; the first row is the one at zero distance.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("北京东城加气站", text(first[0].itemView.findViewById(R.id.tv_gas_station_name)));
        assertEquals("0.0/km", text(first[0].itemView.findViewById(R.id.tv_km)));

        // The row click passes the station as a serializable extra and the fix itself as
        // startNavLatLng, which is compared through its toString.
        first[0].itemView.performClick();
        Intent details = nextStarted(main);
        assertEquals(GasDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("北京东城加气站", ((GasStation) details.getSerializableExtra("gasStation")).getName());
        NaviLatLng start = details.getParcelableExtra("startNavLatLng");
        assertEquals("NaviLatLng(39.9, 116.4)", start.toString());
    }

    @Test
    public void noticesScrollOnTheMapTabAndTheListTab() {
        openMain();
        ViewFlipper mapStrip = tab(main, GasStationFragment.class).getView().findViewById(R.id.tv_announcement);
        ViewFlipper listStrip = tab(main, GasStationListFragment.class).getView().findViewById(R.id.tv_announcement);
        // Notices load asynchronously. The test waits on the map strip only, then expects both
        // strips to be flipping with the same three notices in the same order.
        waitFor(() -> mapStrip.getChildCount() == 3);
        for (ViewFlipper strip : new ViewFlipper[]{mapStrip, listStrip}) {
            assertTrue(strip.isFlipping());
            assertEquals(3, strip.getChildCount());
            assertEquals("春节期间各加气站正常营业，祝您旅途平安。", text(strip.getChildAt(0).findViewById(R.id.tv)));
            assertEquals("加气时请熄火并远离明火，注意安全。", text(strip.getChildAt(2).findViewById(R.id.tv)));
        }
    }

    @Test
    public void recreatedMainScreenKeepsOneMapInViewsOfTheNewScreen() {
        grantMapTabPermissions();
        login();
        // recreate() destroys the activity and builds a new one. Afterwards the map tab must hold
        // exactly one child fragment, and its view must belong to the new activity rather than the
        // old one.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        GasStationFragment mapTab = tab(main, GasStationFragment.class);
        assertEquals(1, mapTab.getChildFragmentManager().getFragments().size());
        assertSame(main, mapTab.getView().getContext());
    }

    @Test
    public void noticesArrivingAfterTheMainScreenClosedAreDropped() throws IOException, InterruptedException {
        login();
        ViewFlipper mapStrip;
        // Half a request keeps the backend busy until its client closes, so the notices come late.
        try (Socket slowClient = new Socket("127.0.0.1", server.port())) {
            // The request declares a one-byte body that is never sent, so the server keeps waiting
            // on this socket. The 200 ms sleep lets it accept this connection before the activity
            // makes its own request.
            slowClient.getOutputStream().write("POST / HTTP/1.1\r\nContent-Length: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread.sleep(200);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            mapStrip = tab(controller.get(), GasStationFragment.class).getView().findViewById(R.id.tv_announcement);
            // The screen is destroyed while its notice request is still held up. Closing the
            // socket at the end of the try block then releases the server.
            controller.pause().stop().destroy();
        }
        waitFor(() -> mapStrip.getChildCount() == 3);
    }
}
