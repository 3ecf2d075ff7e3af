/*
 * Drives the gas-station map. setupMap requests storage and coarse-location permission, and
 * enableMyLocation turns on AMap's location dot once permission is granted. Every location change
 * goes to the view as a NaviLatLng and also starts a new station request for those coordinates. A
 * successful reply is parsed into GasStation objects and sent to the view.
 */
package com.telnolia.zqt_driver._fragment._gasStation._map;

import okhttp3.FormBody;

import android.Manifest;
import android.graphics.Color;
import android.location.Location;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.util.HttpClient;
import com.telnolia.zqt_driver.util.LogUtil;
import com.telnolia.zqt_driver.util.PermissionUtil;
import com.telnolia.zqt_driver._base.BasePresenter;

import java.util.List;

/**
 * 加气站地图表示层
 */

public class MapPresenter extends BasePresenter implements AMap.OnMyLocationChangeListener, MapContract.MapInitializer {

    private MapContract.GasStationMapView view;
    private GasStationApi api;

    public MapPresenter(MapContract.GasStationMapView view) {
        super(view);
        this.view = view;
        this.api = new GasStationApi();
    }

    /**
     * 请求加油站数据
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void requestGasStations(double latitude, double longitude) {
        // The coordinates are sent as form fields "lat" and "lng" in their default decimal-string
        // form.
        FormBody params = new FormBody.Builder()
                .add("lat", String.valueOf(latitude))
                .add("lng", String.valueOf(longitude))
                .build();
        api.fetchGasStations(params, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                // Status 1 counts as success; any other status only shows the server's message,
                // and the view receives no list.
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    // response.data is parsed as a JSON array of GasStation.
                    List<GasStation> list = JSON.parseArray(response.data, GasStation.class);
                    view.showGasStations(list);
                }
            }
        });
    }

    /**
     * 配置地图
     *
     * @param fragment 容器视图
     * @param aMap     高德地图
     */
    @Override
    public void setupMap(final Fragment fragment, final AMap aMap) {
        // 申请权限
        PermissionUtil.requestPermissions(fragment, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Location tracking starts only on grant. On denial, onDenied shows a
                        // notice and no location or station data ever arrives.
                        enableMyLocation(aMap);
                    }

                    @Override
                    public void onDenied() {
                        PermissionUtil.showPermissionDenied(fragment.getActivity(), "定位");
                    }
                });
    }

    /**
     * 启用我的位置
     */
    public void enableMyLocation(final AMap aMap) {
        // A null map is skipped silently, so no location updates or station requests follow.
        if (aMap != null) {
            //启动定位信息
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);// 定位蓝点类型
            myLocationStyle.showMyLocation(true);
            // Transparent stroke and fill hide the accuracy circle around the location dot.
            myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
            aMap.setMyLocationStyle(myLocationStyle);
            // The built-in button is hidden because the fragment has its own locate button
            // (iv_location).
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

            aMap.setOnMyLocationChangeListener(this);
        }
    }

    /**
     * 定位信息改变
     *
     * @param location 新的定位信息
     */
    @Override
    public void onMyLocationChange(Location location) {
        // This runs on every location fix, so each fix also triggers a new network request for
        // nearby stations.
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        LogUtil.log("onMyLocationChange", "纬度：" + latitude);
        LogUtil.log("onMyLocationChange", "经度：" + longitude);

        NaviLatLng naviLatLng = new NaviLatLng(latitude,longitude);

        view.updateCurrentLocation(naviLatLng);
        // 请求加气站数据
        requestGasStations(latitude, longitude);
    }
}
