/*
 * Search screen for gas stations, driven by SearchPresenter. On start it asks for the device
 * location and then enables keyword search near that point. Tapping the address label loads the
 * province/city tree once and opens a two-level picker, and the chosen entry triggers a region
 * search. Both searches come back through the SearchContract.View callbacks, which switch between
 * the empty hint and a fresh adapter. A tapped row opens GasDetailsActivity with the start
 * location and the chosen station.
 */
package com.telnolia.zqt_driver._activity._search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver._base.BaseActivity;
import com.telnolia.zqt_driver._fragment._gasStationList.GasStationListAdapter;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.bean.GasStationData;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchContract.View {

    private AppCompatEditText searchInput;
    private AppCompatTextView emptyView;
    private RecyclerView stationList;
    private SearchPresenter presenter;
    /**
     * Set in showLocation and passed to the details screen as the navigation start point.
     */
    private NaviLatLng startLocation;
    private AppCompatTextView currentAddressView;
    private OptionsPickerView pickerView;

    /**
     * Holds the located province name, not the city, because initPicker matches the picker's first
     * column against it.
     */
    private String currentCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        searchInput = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_empty);
        stationList = findViewById(R.id.recyclerView);
        stationList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_back).setOnClickListener(this);
        currentAddressView = findViewById(R.id.tv_current_address);
        currentAddressView.setOnClickListener(this);

        presenter = new SearchPresenter(this);

        // Location is requested at once; the search box does nothing until showLocation installs
        // its listener.
        presenter.locate(this);
    }

    @Override
    public void showLocation(AMapLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        startLocation = new NaviLatLng(lat, lng);
        currentCity = location.getProvince();
        String city = location.getCity();
        currentAddressView.setText(city);

        // The listener is attached here so the lambda captures the located lat and lng. Both the
        // search action and an unspecified action start a search, and returning true consumes the
        // event.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String name = searchInput.getText().toString().trim();
                presenter.searchNearby(lat, lng, name);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_current_address:
                // An empty province list means the tree has not been loaded yet, so loadAreas
                // fetches it and buildAreaTree then calls initPicker, which builds and shows the
                // picker. Later taps reuse that picker.
                if (presenter.provinces.size() == 0)
                    presenter.loadAreas();
                else pickerView.show();
                break;
        }
    }

    @Override
    public void showGasStations(List<GasStation> gasStations) {
        // An empty result hides the list and shows the empty hint. Otherwise a new adapter
        // replaces any previous one, and the click lambda closes over this result list so that
        // positions index into it.
        if (gasStations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            stationList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            stationList.setVisibility(View.VISIBLE);
            GasStationListAdapter adapter = new GasStationListAdapter(SearchActivity.this, gasStations);
            stationList.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> {
                GasStation gasStation = gasStations.get(position);
                Intent intent = new Intent(this, GasDetailsActivity.class);
                intent.putExtra("startNavLatLng", startLocation);
                intent.putExtra("gasStation", gasStation);
                startActivity(intent);
            });
        }
    }

    @Override
    public void showAreaResults(List<GasStationData> stations) {
        if (stations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            stationList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            stationList.setVisibility(View.VISIBLE);
            SearchAdapter adapter = new SearchAdapter(SearchActivity.this, stations);
            stationList.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> {
                GasStationData.GasStationItem gasStation = stations.get(position).getGas_station();
                Intent intent = new Intent(this, GasDetailsActivity.class);
                intent.putExtra("startNavLatLng", startLocation);
                intent.putExtra("gasStation", gasStation);
                // areaSearch marks the extra as a GasStationData item from a region search rather
                // than a GasStation from a keyword search.
                intent.putExtra("areaSearch", true);
                startActivity(intent);
            });
        }

    }

    @Override
    public void initPicker() {
        pickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是二级的选中位置
            String cityLabel = presenter.cityGroups.get(options1).get(options2).getPickerViewText();
            // options1 indexes provinces and options2 indexes that province's cityGroups entry;
            // the two stay aligned because buildAreaTree fills them in the same loop. options3 is
            // ignored, so only the province and city ids reach searchByRegion.
            int province = presenter.provinces.get(options1).getValue();
            int city = presenter.cityGroups.get(options1).get(options2).getValue();
            currentAddressView.setText(cityLabel);
            presenter.searchByRegion(province, city);

        }).build();
        // Only two levels are passed, so the picker shows a province column and a city column.
        pickerView.setPicker(presenter.provinces, presenter.cityGroups);
        int selection = 0;
        // Preselects the province whose label equals the located province name. With no match it
        // stays at 0, the first entry; if several matched, the last one would win.
        for (int i = 0; i < presenter.provinces.size(); i++) {
            String province = presenter.provinces.get(i).getLabel();
            if (province.equals(currentCity))
                selection = i;
        }
        pickerView.setSelectOptions(selection);
        pickerView.show();
    }


}
