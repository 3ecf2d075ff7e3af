/*
 * Loads account data for the account screen and guards the hotline call behind a permission.
 * loadInfo parses a successful reply into DriverInfo and hands it to the view. callPhone asks for
 * CALL_PHONE and lets the view dial only when it is granted.
 */
package com.telnolia.zqt_driver._fragment._my;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.DriverInfo;
import com.telnolia.zqt_driver.util.PermissionUtil;

public class MyPresenter extends BasePresenter implements MyContract.Presenter {
    private MyContract.View view;
    private MyInfoApi api;

    public MyPresenter(MyContract.View view) {
        super(view);
        this.view = view;
        api = new MyInfoApi();
    }

    @Override
    public void loadInfo(int customerId) {
        api.getInfo(customerId, (response) -> {
            // Replies with any status other than 1 are ignored, so the balance label keeps its
            // last value.
            if (response.status == 1) {
                DriverInfo info = JSON.parseObject(response.data, DriverInfo.class);
                view.showAccount(info);
            }
        });

    }

    /**
     * 拨打电话
     */
    @Override
    public void callPhone(Fragment fragment) {
        // The activity is taken now, before the request is made, and is later used for the denial
        // message.
        final FragmentActivity activity = fragment.getActivity();
        PermissionUtil.requestPermissions(fragment, 0, new String[]{Manifest.permission.CALL_PHONE}, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                view.callHotline();
            }

            @Override
            public void onDenied() {
                PermissionUtil.showPermissionDenied(activity, "通话");
            }
        });
    }
}
