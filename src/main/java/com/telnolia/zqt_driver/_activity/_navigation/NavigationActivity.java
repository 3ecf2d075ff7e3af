/*
 * Plans a driving route in AMapNavi and starts guidance once planning succeeds, with naviView
 * showing it. The end point always comes from the "endNavLatLng" extra. The start comes from
 * "startNavLatLng" or, when that is absent, from a LocationHelper callback. Route results arrive
 * through the AMapNaviListener methods, and naviView follows the activity lifecycle through the
 * forwarded onCreate, onResume, onPause and onDestroy calls.
 */
package com.telnolia.zqt_driver._activity._navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.LocationHelper;

/**
 * 导航：从 startNavLatLng 到 endNavLatLng 规划驾车路线，成功后开始导航。
 * 起点为空（尚未定位）时先定位，以当前位置为起点。
 */
public class NavigationActivity extends BaseBackActivity implements AMapNaviListener {

    private AMapNaviView naviView; // 导航视图
    private AMapNavi navi; // 导航
    private LocationHelper locationHelper; // 起点为空时的定位

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.map_navigation);
        naviView = findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);

        navi = new AMapNavi(this);
        naviView.setAMapNavi(navi);
        navi.addAMapNaviListener(this);

        // Reads the extras as parcelable NaviLatLng values; a missing start extra yields null and
        // selects the locate-first branch.
        NaviLatLng start = getIntent().getParcelableExtra("startNavLatLng");
        final NaviLatLng end = getIntent().getParcelableExtra("endNavLatLng");
        if (start != null) {
            navi.calculateDriveRoute(start, end);
        } else {
            // 尚未定位：先定位，定位失败时起点为空，规划失败
            locationHelper = new LocationHelper(this);
            locationHelper.startLocation();
            locationHelper.setOnLocationChangedListener(location -> {
                NaviLatLng from = location == null ? null
                        : new NaviLatLng(location.getLatitude(), location.getLongitude());
                navi.calculateDriveRoute(from, end);
            });
        }
    }

    /**
     * Guidance starts only from here, so a failed plan leaves the screen on the map with a toast.
     */
    @Override
    public void onCalculateRouteSuccess(int distance) {
        // 路线规划成功，开始导航
        navi.startNavi();
    }

    @Override
    public void onCalculateRouteFailure() {
        showToast(getString(R.string.map_route_failed));
    }

    @Override
    public void onStartNavi() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped before navi is destroyed, because the location callback calls
        // navi.calculateDriveRoute.
        if (locationHelper != null)
            locationHelper.stopLocation();
        navi.destroy();
        naviView.onDestroy();
    }
}
