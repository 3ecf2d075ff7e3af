/*
 * Presenter for the gas station tab. showMap adds or shows a MapFragment in fl_container inside
 * the caller's transaction and commits it. loadNotices fetches notices through
 * GasStationRepository, parses them with fastjson and passes them to the view.
 */
package com.telnolia.zqt_driver._fragment._gasStation;

import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver._fragment._gasStation._map.MapFragment;
import com.telnolia.zqt_driver.bean.Announcement;
import com.telnolia.zqt_driver.util.HttpClient;

import java.util.List;

public class GasStationPresenter extends BasePresenter implements GasStationContract.Presenter {
    private MapFragment mapFragment;
    private GasStationContract.View view;
    private GasStationRepository repository;

    public GasStationPresenter(GasStationContract.View view) {
        super(view);
        this.view = view;
        repository = new GasStationRepository();
    }


    @Override
    public void showMap(FragmentTransaction trans) {
        // The fragment is created lazily and reused by this presenter; a new presenter starts
        // without one.
        if (mapFragment == null) {
            mapFragment = new MapFragment();
        }
        // An already added fragment is shown instead of being added to the container a second
        // time.
        if (mapFragment.isAdded()) {
            trans.show(mapFragment);
        } else {
            trans.add(R.id.fl_container, mapFragment);
        }
        trans.commit();
    }

    @Override
    public void loadNotices() {
        repository.fetchNotices(new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                // Only status 1 counts as success; any other status leads to no call on the view.
                // The data is parsed as a JSON array of Announcement, so two objects give a list
                // of two.
                if (response.status == 1) {
                    List<Announcement> notices = JSON.parseArray(response
                            .data, Announcement.class);
                    view.showNotices(notices);
                }
            }
        });
    }
}
