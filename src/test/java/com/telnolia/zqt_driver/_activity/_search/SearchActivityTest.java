/*
 * Tests the station search screen: search by name, closing when there is no fix, and the province
 * and city picker whose choice lists that city's stations. locatedAt simulates a GPS fix and
 * installs a shadow Geocoder on AMapLocationClient, so the screen resolves a province and city; it
 * then waits until the city is shown. resetGeocoder clears the geocoder after each test. The
 * picker helpers walk the latest dialog's view tree to find its two buttons and two wheels.
 * openFirstRow checks a list with a single result and follows its row to the details screen.
 */
package com.telnolia.zqt_driver._activity._search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver.bean.GasStationData;
import com.telnolia.zqt_driver.entity.GasStation;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    @After
    public void resetGeocoder() {
        // setGeocoder is called statically, so without this reset the geocoder from one test would
        // stay set for the next.
        AMapLocationClient.setGeocoder(null);
    }

    /** Opens the search screen with the device at (lat, lng) in the given province and city. */
    private static SearchActivity locatedAt(double lat, double lng, String province, String city) {
        Context app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        Geocoder geocoder = new Geocoder(app);
        // The shadow geocoder returns this one address for any reverse lookup. Province and city
        // therefore come from the arguments, not from the coordinates, and province may be null.
        shadowOf(geocoder).setFromLocation(List.of(address));
        AMapLocationClient.setGeocoder(geocoder);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waiting for the address label to show the city means both the fix and the lookup have
        // landed before the test acts.
        waitFor(() -> city.equals(text(activity, R.id.tv_current_address)));
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(SearchActivity activity, int id) {
        // Goes through the decor view so that the View overload serves lookups on both activities
        // and list rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the list to show rows, then clicks the first one and returns the screen it opened. */
    private static Intent openFirstRow(SearchActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        // Each search used here must return exactly one station.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(name, text(list.getChildAt(0), R.id.tv_gas_station_name));
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(GasDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The picker's 取消/确定 buttons and its province and city wheels, in that order. */
    private static List<View> pickerViews(View view, List<View> found) {
        // Depth-first in child order, so the buttons and wheels come out in layout order. Nothing
        // inside a Button or NumberPicker is searched.
        if (view instanceof Button || view instanceof NumberPicker) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickerViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Taps the current address and returns the picker's views once the areas have loaded. */
    private static List<View> openPicker(SearchActivity activity) {
        activity.findViewById(R.id.tv_current_address).performClick();
        // Polls until all four views exist, then walks the tree once more to return them, because
        // the list built inside the lambda is discarded.
        waitFor(() -> pickerViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).size() == 4);
        return pickerViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void nameSearchListsMatchesAndARowOpensDetails() {
        SearchActivity activity = locatedAt(39.9, 116.4, "北京市", "北京市");
        EditText input = activity.findViewById(R.id.et_search);
        // An empty search field is refused on the device with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入加气站名称", ShadowToast.getTextOfLatestToast());

        input.setText("朝阳");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // a second press before the reply
        // Even after two presses, exactly one row must appear.
        Intent details = openFirstRow(activity, "北京朝阳加气站");
        // Every dialog shown must end up dismissed, including any raised by the second press.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(2, ((GasStation) details.getSerializableExtra("gasStation")).getId());
        // The start passed on is the device fix, here latitude 39.9.
        assertEquals(39.9, ((NaviLatLng) details.getParcelableExtra("startNavLatLng")).getLatitude(), 1e-9);
    }

    @Test
    public void noFixToastsAndCloses() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // No fix is simulated. Ten idle seconds let the locate attempt give up, after which the
        // screen shows a toast and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("请重新定位", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void regionPickerListsTheChosenCitysStationsAndIsReused() {
        SearchActivity activity = locatedAt(39.12, 117.2, "天津市", "天津市");
        List<View> views = openPicker(activity);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker provinces = (NumberPicker) views.get(2);
        NumberPicker cities = (NumberPicker) views.get(3);
        // Wheel values are indexes into the loaded area list, so 1 here and the values set below
        // select entries by position.
        assertEquals(1, provinces.getValue()); // opens on the located 天津市

        provinces.setValue(2); // 河北省
        cities.setValue(1); // 唐山市
        // views.get(1) is the second Button found, the confirm button.
        views.get(1).performClick();
        Intent details = openFirstRow(activity, "唐山路北加气站");
        assertEquals("唐山市", text(activity, R.id.tv_current_address));
        // An area search fills the list through SearchAdapter and marks the details intent with
        // areaSearch. Its gasStation extra is a GasStationData.GasStationItem, not the GasStation
        // a name search passes.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() instanceof SearchAdapter);
        assertTrue(details.getBooleanExtra("areaSearch", false));
        assertEquals(7, ((GasStationData.GasStationItem) details.getSerializableExtra("gasStation")).getId());
        GasDetailsActivity screen = Robolectric.buildActivity(GasDetailsActivity.class, details).setup().get();
        // The details screen accepts that item type and shows its price.
        assertEquals("3.10元/立方", text(screen.getWindow().getDecorView(), R.id.tv_zqt_price));

        activity.findViewById(R.id.tv_current_address).performClick(); // no new load: the same picker
        // The same dialog instance is shown again.
        assertSame(picker, ShadowDialog.getLatestDialog());
        assertTrue(picker.isShowing());
    }

    @Test
    public void regionPickerOpensOnTheFirstProvinceWhenTheFixHasNone() {
        SearchActivity activity = locatedAt(39.12, 117.2, null, "天津市");
        // With no province in the address, the province wheel falls back to index 0.
        assertEquals(0, ((NumberPicker) openPicker(activity).get(2)).getValue());
    }
}
