// Stand-in for the AMap SDK's AMap: the map of one MapView - markers shown as clickable icons, the camera, and the own location fed from Android's LocationManager.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Before any moveCamera the map shows Beijing.
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.9087, 116.3975), 10);
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private final LocationListener locationListener = this::deliverLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Each marker is an ImageView child of the MapView, whereas the SDK draws markers on the map
     * surface, not as Android views.
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker();
        ImageView icon = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        // The view's tag is its marker, so a test can find the icon of a marker and click it.
        icon.setTag(marker);
        icon.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        mapView.addMarkerView(icon, options);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        mapView.requestLayout();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is only kept; unlike the SDK, no location dot is drawn.
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * true: listens to the GPS and network providers on the main looper and hands the newest last
     * known fix (if any) to the change listener at once, posted; false: stops listening.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (enabled) {
            Location newest = null;
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                        newest = known;
                    }
                }
            }
            if (newest != null) {
                final Location fix = newest;
                handler.post(() -> deliverLocation(fix));
            }
        } else {
            manager.removeUpdates(locationListener);
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    private void deliverLocation(Location location) {
        if (myLocationEnabled && myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }
}
