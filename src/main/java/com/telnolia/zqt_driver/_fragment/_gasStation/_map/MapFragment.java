/*
 * Shows gas stations on an AMap map. It receives the user's location and station lists from
 * MapPresenter and passes both on to the hosting MainActivity through MapCallback. initView
 * creates the map and then the presenter, which asks for location permission. After that, each
 * location fix reaches updateCurrentLocation and, once the network replies, showGasStations.
 * Tapping a marker opens a details dialog whose buttons lead to the details, review or navigation
 * screens, using the stored current and station locations. The MapView is driven from the
 * fragment's lifecycle callbacks.
 */
package com.telnolia.zqt_driver._fragment._gasStation._map;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._navigation.NavigationActivity;
import com.telnolia.zqt_driver._base.BaseMap2dChildFragment;
import com.telnolia.zqt_driver._view.CS2DMapView;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.util.PermissionUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 加气站地图
 */

public class MapFragment extends BaseMap2dChildFragment implements View.OnClickListener, MapContract.GasStationMapView {

    private CS2DMapView mapView; // 地图控件
    private AMap aMap; // 地图
    /**
     * Set in onAttach from the host activity. It stays null if onAttach has not run, and then the
     * two forwarding calls are skipped.
     */
    public MapCallback listener; // 地图回调
    private MapContract.MapInitializer presenter;//初始化地图
    /**
     * Replaced by a new dialog on every marker tap. The dialog buttons in onClick dismiss
     * whichever dialog was created last.
     */
    private AlertDialog detailsDialog; // 详情对话框
    /**
     * Null until the first location fix. The locate button checks for this, but the details and
     * navigation intents pass it on as it is.
     */
    private NaviLatLng  currentLocation; // 当前位置
    /**
     * Parsed from the selected station's lat/lng strings and used as the navigation end point.
     */
    private NaviLatLng  stationLocation; // 当前加气站位置
    private GasStation selectedStation; // 选中的加气站

    /**
     * 结果回调
     */
    public interface MapCallback {
        // 更新当前位置
        void showLocation(NaviLatLng  location);
        // 显示加气站
        void showGasStations(List<GasStation> gasStations);
    }

    /**
     * 初始化
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mapView = view.findViewById(R.id.map_view);
        // The saved state must reach the MapView before getMap is called and before the presenter
        // configures the map.
        mapView.onCreate(savedInstanceState);

        // Keeps the existing map object if initView runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // 显示当前位置
        view.findViewById(R.id.iv_location).setOnClickListener(this);
        // The presenter is built only after aMap is assigned, so setupMap receives the live map.
        presenter = new MapPresenter(this);
        presenter.setupMap(this, aMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * 显示加油站详情
     */
    public void showGasStationDetails(GasStation station) {
        this.selectedStation = station;
        // The coordinates arrive as strings. A value that is not numeric throws
        // NumberFormatException here, before any dialog is built.
        stationLocation = new NaviLatLng(Double.parseDouble(station.getLat()),
                Double.parseDouble(station.getLng()));
            detailsDialog = new AlertDialog.Builder(activity, R.style.FullScreenDialogStyle).create();
            View view = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.dialog_gas_station_details, null, false);
            AppCompatTextView nameView = view.findViewById(R.id.tv_gas_station_name);
            AppCompatTextView addressView = view.findViewById(R.id.tv_gas_station_address);
            AppCompatTextView priceView = view.findViewById(R.id.tv_unit_price);
            AppCompatTextView zqtPriceView = view.findViewById(R.id.tv_zqt_price);
            AppCompatImageView closeIcon = view.findViewById(R.id.iv_close);
            RatingBar ratingBar = view.findViewById(R.id.rating_bar);

            view.findViewById(R.id.tv_appraise).setOnClickListener(this);
            view.findViewById(R.id.tv_navigation).setOnClickListener(this);
            view.findViewById(R.id.rl_details).setOnClickListener(this);

            nameView.setText(station.getName());
            addressView.setText("地址：" + station.getAddress());

            // The discounted price is the listed price minus the contract price. For "4.50元/方",
            // lastIndexOf("元") is 4, so suffix is "元/方" and price is "4.50". With a contract of
            // "0.30", BigDecimal.valueOf gives 4.5 and 0.3, and the view shows "4.2元/方". A string
            // with no "元" gives index -1, and substring then throws.
            String priceStr = selectedStation.getPer_cubic();
            int separatorIndex = priceStr.lastIndexOf("元");
            String suffix = priceStr.substring(separatorIndex, priceStr.length());
            String price = priceStr.substring(0, separatorIndex);
            String contract = selectedStation.getContract_price();
            BigDecimal zqtPrice = BigDecimal.valueOf(Double.parseDouble(price)).subtract(BigDecimal.valueOf(Double.parseDouble(contract)));
            priceView.setText(priceStr);
            zqtPriceView.setText(zqtPrice + suffix);
            // Uses the same rule as the marker icons: "1" hides the close badge, and any other
            // value, null included, shows it.
            if ("1".equals(station.getIs_show())) {
                closeIcon.setVisibility(View.GONE);
            } else {
                closeIcon.setVisibility(View.VISIBLE);
            }

            // The cast throws if the score is not a String. A null or empty score leaves the
            // freshly inflated bar at its default.
            String score = (String) station.getScore();
            if (score != null && score.length() > 0) {
                ratingBar.setRating(Float.parseFloat(score));
            }
            // This must run after detailsDialog is created above, because it reads that dialog's
            // window.
            setupDialogWindow();
            detailsDialog.setView(view);
            detailsDialog.show();
    }

    /**
     * 设置对话框
     */
    private void setupDialogWindow() {
        //获取Dialog的window窗口
        Window window = detailsDialog.getWindow();
        //获取window窗口的属性，并保存到lp中
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取window窗口大小，传到outMetrics中
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Display width is taken from the parent fragment's activity, so this needs an attached
        // parent fragment.
        getParentFragment().getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //获取状态栏高度（包括header layout高度）
        Rect outRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(outRect);
        //设置window窗口属性
        lp.width = outMetrics.widthPixels;
        // 设置显示位置
        lp.gravity = Gravity.BOTTOM;
    }

    /**
     * 更新当前位置
     */
    @Override
    public void updateCurrentLocation(NaviLatLng  location) {
        // This one stored value serves the locate button, the details intent and the navigation
        // start point.
        this.currentLocation = location;
        if (listener != null)
            listener.showLocation(location);
    }

    /**
     * 设置导航信息
     */
    public void startNavigation(NaviLatLng start, NaviLatLng end) {
        Intent intent = new Intent(getActivity(), NavigationActivity.class);
        intent.putExtra("startNavLatLng", start);
        intent.putExtra("endNavLatLng", end);
        startActivity(intent);
    }

    /**
     * 显示加气站
     */
    @Override
    public void showGasStations(List<GasStation> gasStations) {
        // The listener is called before the empty check, so the host also receives an empty list.
        if (listener != null)
            listener.showGasStations(gasStations);
        if (gasStations.size() == 0) {
            showToast("附近没有加气站");
        } else {
            for (int i = 0; i < gasStations.size(); i++) {
                GasStation station = gasStations.get(i);
                // Open stations (is_show "1") get the normal icon, and all others get the closed
                // icon.
                int iconId = "1".equals(station.getIs_show()) ? R.drawable.gasstation : R.drawable.close_gas_station;
                // 设置自定义图标
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(activity.getResources(), iconId))).
                        position(new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLng())))).setObject(station);
            }
            // 点击加气站标识事件
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    GasStation station = (GasStation) marker.getObject();
                    showGasStationDetails(station);
                    // Returning false does not consume the event, so the map's default marker
                    // handling still runs after the dialog opens.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                // 尚未定位时不移动地图
                if (currentLocation != null) {
                    double latitude = currentLocation.getLatitude();
                    double longitude = currentLocation.getLongitude();
                    // Centres the map on the last fix at zoom level 10.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),10));
                }
                break;
            case R.id.rl_details:
                Intent intent = new Intent(getActivity(), GasDetailsActivity.class);
                // selectedStation is set by showGasStationDetails, which always runs before this
                // dialog button can exist.
                intent.putExtra("gasStation", selectedStation);
                intent.putExtra("startNavLatLng", currentLocation);
                startActivity(intent);
                detailsDialog.dismiss();
                break;
            case R.id.tv_appraise:
                Intent reviewIntent = new Intent(getActivity(), ReviewActivity.class);
                reviewIntent.putExtra("GasStationId", selectedStation.getId());
                startActivity(reviewIntent);
                detailsDialog.dismiss();
                break;
            case R.id.tv_navigation:
                // The start point can be null if no location fix has arrived yet.
                startNavigation(currentLocation, stationLocation);
                detailsDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionUtil, which the presenter used to request the location
        // permission, so its granted/denied callback can fire.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*============MapView生命周期 start=======*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView follows each fragment lifecycle step; it is destroyed after the fragment's
        // own teardown.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /*============ MapView生命周期 end =======*/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, which implements MapCallback; any other host makes the
        // cast throw.
        MainActivity mainActivity = (MainActivity) context;
        if (mainActivity != null)
            listener = mainActivity;
    }
}
