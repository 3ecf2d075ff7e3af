package com.telnolia.zqt_driver._fragment._gasStation;

import android.support.v4.app.FragmentTransaction;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.bean.Announcement;

import java.util.List;

/**
 * MVP contract for the gas station tab. The presenter drives the map and notices; View displays
 * the notices.
 */
public interface GasStationContract {
    interface Presenter {
        void showMap(FragmentTransaction trans);
        void loadNotices();
    }
    interface View extends BaseView {
        void showNotices(List<Announcement> notices);
    }
}
