/*
 * Declares the callback the presenter uses to open the dialer.
 */
package com.telnolia.zqt_driver._activity._gasDetails;

import com.telnolia.zqt_driver._base.BaseView;

public interface GasDetailsContract {
    interface GasDetailsView extends BaseView {
        void callPhone();
    }
}
