/*
 * Wraps one AMapLocationClient per helper. The client's listener, set once in the constructor,
 * stops the client and forwards the next location to whatever listener is set at that moment. Each
 * startLocation therefore yields at most one callback.
 */
package com.telnolia.zqt_driver.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * 单次定位：startLocation 后，监听器收到一次定位结果（定位失败时为 null）。
 */
public class LocationHelper {

    /**
     * 定位结果回调
     */
    public interface OnLocationChangedListener {
        // location 为 null 表示定位失败
        void onLocationChanged(AMapLocation location);
    }

    private final AMapLocationClient client;
    private OnLocationChangedListener listener;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context);
        // The client answers on the main looper after startLocation returns, so a listener set
        // right after startLocation still gets the result.
        client.setLocationListener(location -> {
            // Stopping before forwarding makes each request single-shot; another fix needs another
            // startLocation call.
            client.stopLocation();
            // The listener is read at delivery time, so it can be replaced later or left null;
            // with null the result is dropped.
            if (listener != null)
                listener.onLocationChanged(location);
        });
    }

    // 开始定位
    public void startLocation() {
        client.startLocation();
    }

    // 停止定位，不再回调
    public void stopLocation() {
        client.stopLocation();
    }

    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        this.listener = listener;
    }
}
