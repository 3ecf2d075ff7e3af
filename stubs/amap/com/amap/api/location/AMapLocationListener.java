// Stand-in for the AMap SDK's AMapLocationListener: receives the location client's answer.
package com.amap.api.location;

public interface AMapLocationListener {
    /** location is null when no fix came in time. */
    void onLocationChanged(AMapLocation location);
}
