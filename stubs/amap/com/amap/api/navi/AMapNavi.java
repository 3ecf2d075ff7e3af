// Stand-in for the AMap SDK's AMapNavi: a navigator that calculates a drive route as the straight (haversine) line between two points and starts guidance along it.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static final double EARTH_RADIUS_METRES = 6371000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int routeDistance = -1;

    public AMapNavi(Context context) {
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reports the result to the listeners, posted to the main looper: a failure when either point
     * is missing or not a coordinate, else success with the route's length.
     */
    public void calculateDriveRoute(NaviLatLng from, NaviLatLng to) {
        routeDistance = -1;
        final int distance = from == null || to == null || !valid(from) || !valid(to) ? -1 : haversine(from, to);
        handler.post(() -> {
            routeDistance = distance;
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                if (distance < 0) {
                    listener.onCalculateRouteFailure();
                } else {
                    listener.onCalculateRouteSuccess(distance);
                }
            }
        });
    }

    /** Begins guidance along the calculated route (reported posted); false when there is none. */
    public boolean startNavi() {
        if (routeDistance < 0) {
            return false;
        }
        // Posted, so every listener has had the route before guidance is reported.
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onStartNavi();
            }
        });
        return true;
    }

    /** Drops pending results and the listeners. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private static boolean valid(NaviLatLng point) {
        return Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
    }

    private static int haversine(NaviLatLng from, NaviLatLng to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a)));
    }
}
