/*
 * Presenter behind the search screen. It starts a location request, sends keyword and region
 * searches through SearchService, and loads the area tree that feeds the picker. Each request
 * shows a loading indicator and hides it in the callback. Status 1 counts as success: the data is
 * parsed with fastjson and the list goes to the view, while any other status only shows the server
 * message. SearchActivity reads provinces and cityGroups directly, so their indexes must stay
 * aligned.
 */
package com.telnolia.zqt_driver._activity._search;

import okhttp3.FormBody;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.bean.GasStationData;
import com.telnolia.zqt_driver.bean.Province;
import com.telnolia.zqt_driver.util.HttpClient;
import com.telnolia.zqt_driver.util.LocationHelper;
import com.telnolia.zqt_driver.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter {

    private SearchContract.View view;
    private SearchService api;

    /**
     * Empty until loadAreas succeeds; the activity checks its size to decide whether to fetch the
     * tree or reuse the picker.
     */
    protected List<Province> provinces = new ArrayList<>();

    /**
     * cityGroups.get(i) lists the regions of provinces.get(i) in the same order, so picker
     * positions map back to ids.
     */
    protected ArrayList<ArrayList<Province.Region>> cityGroups = new ArrayList<>();

    /**
     * Third level with the same alignment; a region without districts gets a single null entry so
     * that every list stays indexable.
     */
    protected ArrayList<ArrayList<ArrayList<Province.Region.District>>> areaGroups = new ArrayList<>();

    public SearchPresenter(SearchContract.View view) {
        super(view);
        this.view = view;
        api = new SearchService();
    }

    public void searchNearby(double lat, double lng, String name) {
        // The caller trims the text, so whitespace-only input also lands here and no request is
        // sent.
        if (name.length() == 0) {
            showToast("请输入加气站名称");
        } else {
            showLoading("正在加载");
            FormBody params = new FormBody.Builder()
                    .add("lat", String.valueOf(lat))
                    .add("lng", String.valueOf(lng))
                    .add("name", name)
                    .build();
            api.searchStations(params, response -> {
                hideLoading();
                if (response.status != 1)
                    showToast(response.message);
                else {
                    List<GasStation> gasStations = JSON.parseArray(response.data, GasStation.class);
                    view.showGasStations(gasStations);
                }
            });
        }
    }

    public void searchByRegion(int province, int city) {
        LogUtil.log("searchByCityId", "省：" + province);
        LogUtil.log("searchByCityId", "市区：" + city);
        showLoading("正在加载");
        FormBody params = new FormBody.Builder()
                .add("province", String.valueOf(province))
                .add("city", String.valueOf(city))
                .build();
        api.loadCities(params, response -> {
            hideLoading();
            if (response.status != 1)
                showToast(response.message);
            else {
                List<GasStationData> stations = JSON.parseArray(response.data, GasStationData.class);
                view.showAreaResults(stations);
            }
        });
    }

    /**
     * Copies each province's regions and districts into the picker lists, then tells the view to
     * build the picker. It appends to cityGroups and areaGroups without clearing them;
     * SearchActivity calls loadAreas only while provinces is empty.
     */
    public void buildAreaTree(List<Province> provinces) {
        this.provinces = provinces;
        for (int i = 0; i < provinces.size(); i++) {//轮询遍历省份集合
            ArrayList<Province.Region> cityOptions = new ArrayList<>();
            ArrayList<ArrayList<Province.Region.District>> areaOptions = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getChildren().size(); j++) {//轮询遍历市区集合
                cityOptions.add(provinces.get(i).getChildren().get(j));
                ArrayList<Province.Region.District> districtOptions = new ArrayList<>();
                // A null or empty district list becomes a one-element list holding null, keeping
                // exactly one entry per region.
                if (provinces.get(i).getChildren().get(j).getChildren() == null ||
                        provinces.get(i).getChildren().get(j).getChildren().size() == 0) {
                    districtOptions.add(null);
                } else {
                    for (int m = 0; m < provinces.get(i).getChildren().get(j).getChildren().size(); m++) {//轮询遍历区县集合
                        districtOptions.add(provinces.get(i).getChildren().get(j).getChildren().get(m));
                    }
                }
                areaOptions.add(districtOptions);
            }
            cityGroups.add(cityOptions);
            areaGroups.add(areaOptions);
        }
        // initPicker reads provinces and cityGroups, so it must run after both are filled.
        view.initPicker();
    }

    public void loadAreas() {
        showLoading("正在加载");
        api.loadAreas(new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                hideLoading();
                if (response.status != 1)
                    showToast(response.message);
                else {
                    List<Province> provinces = JSON.parseArray(response.data, Province.class);

                    buildAreaTree(provinces);
                }
            }

        });
    }

    public void locate(Context context) {
        showLoading("正在定位");
        LocationHelper helper = new LocationHelper(context);
        helper.startLocation();
        // The callback ends the loading indicator. A null location shows a retry toast and closes
        // the screen through exit, since keyword search needs coordinates.
        helper.setOnLocationChangedListener(location -> {
            hideLoading();
            if (location == null) {
                showToast("请重新定位");
                exit();
            } else {
                view.showLocation(location);
            }
        });
    }
}
