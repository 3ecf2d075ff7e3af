/*
 * Asks for the phone-call permission for the details screen, then either tells the view to open
 * the dialer or shows a denial notice.
 */
package com.telnolia.zqt_driver._activity._gasDetails;

import android.Manifest;
import android.app.Activity;

import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.util.PermissionUtil;

public class GasDetailsPresenter extends BasePresenter {

    private GasDetailsContract.GasDetailsView view;

    public GasDetailsPresenter(GasDetailsContract.GasDetailsView view) {
        super(view);
        this.view = view;
    }

    public void requestCallPermission(final Activity activity) {
        // The activity captured here is used again later, in the denied callback, to show the
        // notice.
        PermissionUtil.requestPermissions(activity, 0, new String[] {Manifest.permission.CALL_PHONE}, new PermissionUtil.PermissionCallback() {

            @Override
            public void onGranted() {
                view.callPhone();
            }

            @Override
            public void onDenied() {
                // The label names the permission that was refused.
                PermissionUtil.showPermissionDenied(activity, "通话");
            }
        });
    }
}
