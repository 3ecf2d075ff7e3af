/*
 * Gas station tab. initView wires the search button, adds the map child fragment to fl_container
 * when that container is empty, and asks a GasStationPresenter for notices. When the presenter
 * calls showNotices, the notices go to the host MainActivity through NoticeListener. They are also
 * turned into one inflated row each for the MarqueeTextView, which flips only between onStart and
 * onStop.
 */
package com.telnolia.zqt_driver._fragment._gasStation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._main.MainActivity;
import com.telnolia.zqt_driver._activity._search.SearchActivity;
import com.telnolia.zqt_driver._base.BaseFragment;
import com.telnolia.zqt_driver._view.MarqueeTextView;
import com.telnolia.zqt_driver.bean.Announcement;

import java.util.ArrayList;
import java.util.List;

public class GasStationFragment extends BaseFragment implements View.OnClickListener,GasStationContract.View {
    private MarqueeTextView marqueeView;
    /**
     * This list is rebuilt on each showNotices call, with one view per notice in the order
     * received.
     */
    private  List<View> views;
    public NoticeListener listener;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        marqueeView = view.findViewById(R.id.tv_announcement);

        // A new presenter is made on every initView. Because BaseFragment may call initView again,
        // the notice request repeats; the map is added only while the container holds none.
        GasStationContract.Presenter presenter=new GasStationPresenter(this);
        if (getChildFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // showMap commits the transaction itself, so this code does nothing further with it.
            presenter.showMap(getChildFragmentManager().beginTransaction());
        }
        presenter.loadNotices();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gas_station;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_search){
            openActivity(SearchActivity.class);
        }


    }

    private void buildViews(List<Announcement> notices) {
        views = new ArrayList<>();
        for(int i = 0;i<notices.size();i++) {
            // Each row is inflated with the marquee's context and no parent. An empty notice list
            // gives an empty views list.
            View viewNotice = LayoutInflater.from(marqueeView.getContext()).inflate(R.layout.item_view,null);
            TextView tvNotice = viewNotice.findViewById(R.id.tv);
            tvNotice.setText(notices.get(i).getBody());
            views.add(viewNotice);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // marqueeView is set in initView, which runs during onCreateView before onStart.
        marqueeView.startFlipping();
    }
    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void showNotices(List<Announcement> notices) {
        // The host is told first, and the marquee is rebuilt afterwards.
        if (listener != null) {
            listener.onNoticesLoaded(notices);
        }
        buildViews(notices);
        marqueeView.setViews(views);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity that implements NoticeListener; any other host fails at
        // this cast.
        MainActivity activity = (MainActivity)context;
        if (activity != null) {
            listener = activity;
        }
    }

    public interface NoticeListener {
        void onNoticesLoaded(List<Announcement> notices);
    }
}
