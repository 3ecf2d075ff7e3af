/*
 * Callbacks that SearchPresenter uses to push results to the search screen: the located position,
 * keyword search results, region search results, and a signal that the province/city data is ready
 * for the picker.
 */
package com.telnolia.zqt_driver._activity._search;

import com.amap.api.location.AMapLocation;
import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.bean.GasStationData;

import java.util.List;

public interface SearchContract {

    interface View extends BaseView {
        void showLocation(AMapLocation location);

        void showGasStations(List<GasStation> gasStations);

        void initPicker();

        void showAreaResults(List<GasStationData> stations);
    }

}
