/*
 * Defines the two interfaces that connect the map fragment and its presenter. One sets up a map
 * for a fragment. The other receives location updates and station lists from the presenter.
 */
package com.telnolia.zqt_driver._fragment._gasStation._map;

import android.support.v4.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver._base.BaseView;

import java.util.List;

/**
 * 加气站地图契约层
 */

public class MapContract {
    /**
     * 初始化地图
     */
    interface MapInitializer {
        /**
         * The fragment is passed as well as the map because the permission request and the denial
         * notice need it.
         */
        void setupMap(Fragment fragment, AMap aMap);
    }

    /**
     * 视图
     */
    interface GasStationMapView extends BaseView {
        // 更新当前位置
        void updateCurrentLocation(NaviLatLng  location);
        // 显示加气站信息
        void showGasStations(List<GasStation> gasStations);
    }
}
