/*
 * Shows the station list in a RecyclerView and a scrolling announcement bar. The host pushes data
 * in through showGasStations, updateCurrentLocation and showAnnouncements. The last known location
 * is kept so a tapped row opens the details screen with both the station and the start point.
 */
package com.telnolia.zqt_driver._fragment._gasStationList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._gasDetails.GasDetailsActivity;
import com.telnolia.zqt_driver._base.BaseFragment;
import com.telnolia.zqt_driver._base.BaseRecyclerViewAdapter;
import com.telnolia.zqt_driver._view.MarqueeTextView;
import com.telnolia.zqt_driver.bean.Announcement;
import com.telnolia.zqt_driver.entity.GasStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 加气站列表
 */

public class GasStationListFragment extends BaseFragment implements GasStationListView {

    private RecyclerView recyclerView;
    private MarqueeTextView announcementView;
    /**
     * Rebuilt by every showAnnouncements call.
     */
    private List<View> announcementViews = new ArrayList<>();
    private NaviLatLng  startLocation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gas_station_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        announcementView = view.findViewById(R.id.tv_announcement);
    }

    // 显示加气站列表
    public void showGasStations(final List<GasStation> gasStations) {
        // Before initView has run, recyclerView is null and the list is dropped, not queued.
        if (recyclerView != null) {
            // Each call builds a new adapter and click listener around the given list.
            GasStationListAdapter adapter = new GasStationListAdapter(getActivity(), gasStations);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the list captured for this adapter.
                    GasStation station = gasStations.get(position);
                    Intent intent = new Intent(getActivity(), GasDetailsActivity.class);
                    // This stays null until updateCurrentLocation has been called.
                    intent.putExtra("startNavLatLng", startLocation);
                    intent.putExtra("gasStation", station);
                    startActivity(intent);
                }
            });
        }
    }

    public void updateCurrentLocation(NaviLatLng  location) {
        startLocation = location;
    }

    // 显示公告
    public void showAnnouncements(List<Announcement> announcements) {
        // Each call replaces the views of earlier calls.
        announcementViews.clear();
        addAnnouncementViews(announcements);
        // Before initView the views are still built, but none are shown until a later call.
        if (announcementView != null) {
            announcementView.setViews(announcementViews);
        }
    }

    // 添加公告
    private void addAnnouncementViews(List<Announcement> announcements) {
        for (int i = 0; i < announcements.size(); i++) {
            // When the fragment is detached, getActivity is null and that announcement is skipped,
            // so fewer views than announcements can result.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Inflated without a parent, so the root's layout params from XML are not applied.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_view, null);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(announcements.get(i).getBody());
                announcementViews.add(view);
            }
        }
    }
}
