// Stand-in for the AMap SDK's AMapLocationClient: answers one fix from Android's LocationManager, with province and city from android.location.Geocoder, or null after 10 s without a fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long TIMEOUT_MILLIS = 10000;
    private static Geocoder testGeocoder;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final LocationListener locationListener = this::answer;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * For tests: the Geocoder every client asks instead of a new one of its own (Robolectric keeps
     * the addresses set through ShadowGeocoder per Geocoder). null, the default, restores that.
     */
    public static void setGeocoder(Geocoder geocoder) {
        testGeocoder = geocoder;
    }

    /**
     * There is no setLocationOption, unlike the SDK client.
     */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Answers once, always posted to the main looper: the newest last known fix if there is one,
     * else the next update of the GPS or network provider, else null after 10 s.
     */
    public void startLocation() {
        // Answers once, whereas the SDK client by default keeps locating at an interval.
        stopLocation();
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        }
        if (newest != null) {
            final Location fix = newest;
            handler.post(() -> answer(fix));
            return;
        }
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        }
        handler.postDelayed(() -> answer(null), TIMEOUT_MILLIS);
    }

    public void stopLocation() {
        manager.removeUpdates(locationListener);
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(Location fix) {
        stopLocation();
        AMapLocation location = null;
        if (fix != null) {
            location = new AMapLocation(fix);
            Geocoder geocoder = testGeocoder != null ? testGeocoder : new Geocoder(context);
            try {
                List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setProvince(addresses.get(0).getAdminArea());
                    location.setCity(addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                // No address service: the fix goes out without province and city.
            }
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
