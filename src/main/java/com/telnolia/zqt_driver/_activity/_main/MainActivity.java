/*
 * Hosts five pages in a ViewPager and keeps the bottom RadioGroup in step with it both ways: a
 * swipe checks the tab at the same index, and a tab check moves the pager. It also relays what the
 * gas station page and its map report (notices, location, nearby stations) to the list page. That
 * relay goes through the listFragment reference caught in instantiateItem.
 */
package com.telnolia.zqt_driver._activity._main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseActivity;
import com.telnolia.zqt_driver._fragment._gasStation.GasStationFragment;
import com.telnolia.zqt_driver._fragment._gasStation._map.MapFragment;
import com.telnolia.zqt_driver._fragment._gasStationList.GasStationListFragment;
import com.telnolia.zqt_driver._fragment._my.MyFragment;
import com.telnolia.zqt_driver._fragment._pay.PayFragment;
import com.telnolia.zqt_driver._fragment._transactionRecord.TransactionRecordFragment;
import com.telnolia.zqt_driver.bean.Announcement;
import com.telnolia.zqt_driver.entity.GasStation;

import java.util.List;

/**
 * 主界面：五个标签页（加气站、列表、支付、记录、我的），底部一排标签按钮。
 * 加气站页的公告、定位和附近加气站转交给列表页。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        GasStationFragment.NoticeListener, MapFragment.MapCallback {
    // 底部标签按钮，顺序与页面一致
    private static final int[] TAB_IDS = {R.id.rb_gas_station, R.id.rb_list, R.id.rb_pay, R.id.rb_record, R.id.rb_my};

    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * 页面实际使用的列表页实例（界面重建时由FragmentManager恢复的也在instantiateItem中取到）。
     */
    private GasStationListFragment listFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
        tabGroup = findViewById(R.id.rg_tab);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Called only when the FragmentManager holds no fragment for the position, so a
            // reference kept here would miss instances restored after recreation.
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new GasStationFragment();
                    case 1:
                        return new GasStationListFragment();
                    case 2:
                        return new PayFragment();
                    case 3:
                        return new TransactionRecordFragment();
                    default:
                        return new MyFragment();
                }
            }

            @Override
            public int getCount() {
                // Must equal TAB_IDS.length, since onPageSelected indexes that array by position.
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof GasStationListFragment) {
                    listFragment = (GasStationListFragment) fragment;
                }
                return fragment;
            }
        });
        // 所有页面常驻，页面的setUserVisibleHint总在其视图创建之后才被调用
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // TAB_IDS is indexed by page position, so its order must match getItem; a swipe to
                // page 2 checks rb_pay.
                tabGroup.check(TAB_IDS[position]);
            }
        });

        tabGroup.setOnCheckedChangeListener(this);
        // The listener is already set, so this check runs onCheckedChanged for position 0; the
        // pager is at 0 already, so it only highlights the first tab.
        tabGroup.check(R.id.rb_gas_station);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int position = 0; position < TAB_IDS.length; position++) {
            // Skipping the page already shown avoids a redundant move when the check itself came
            // from onPageSelected; false switches without the scroll animation.
            if (TAB_IDS[position] == checkedId && viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    /**
     * 加气站页加载到公告
     */
    @Override
    public void onNoticesLoaded(List<Announcement> notices) {
        // Until the pager has instantiated page 1 the reference is null, and the notices are not
        // kept for later.
        if (listFragment != null) {
            listFragment.showAnnouncements(notices);
        }
    }

    /**
     * 地图定位更新
     */
    @Override
    public void showLocation(NaviLatLng location) {
        // Each map location update is passed on as it comes, under the same null rule.
        if (listFragment != null) {
            listFragment.updateCurrentLocation(location);
        }
    }

    /**
     * 地图加载到附近加气站
     */
    @Override
    public void showGasStations(List<GasStation> gasStations) {
        // The map's station list goes to the list page unchanged, under the same null rule.
        if (listFragment != null) {
            listFragment.showGasStations(gasStations);
        }
    }
}
