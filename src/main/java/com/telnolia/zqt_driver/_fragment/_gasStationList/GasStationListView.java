/*
 * Marker interface adding nothing to BaseView; GasStationListFragment implements it.
 */
package com.telnolia.zqt_driver._fragment._gasStationList;

import com.telnolia.zqt_driver._base.BaseView;

public interface GasStationListView extends BaseView {

}
