// Stand-in for the AMap SDK's AMapNaviListener: what a navigator reports, on the main looper.
package com.amap.api.navi;

public interface AMapNaviListener {
    /** A drive route was found; distance is its length in metres. */
    void onCalculateRouteSuccess(int distance);

    void onCalculateRouteFailure();

    /** Guidance along the calculated route has begun. */
    void onStartNavi();
}
