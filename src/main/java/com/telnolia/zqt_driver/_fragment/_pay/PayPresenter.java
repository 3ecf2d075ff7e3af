/*
 * Loads payment info and guards the scanner behind the camera permission. loadInfo turns a
 * status-1 reply into DriverInfo for showPayInfo. openCamera asks for CAMERA with request code 2,
 * then either calls openScanner when granted or shows a denial message.
 */
package com.telnolia.zqt_driver._fragment._pay;

import android.Manifest;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.DriverInfo;
import com.telnolia.zqt_driver.util.PermissionUtil;

public class PayPresenter extends BasePresenter implements PayContract.Presenter {
    private PayContract.View view;
    private PayInfoApi api;

    public PayPresenter(PayContract.View view) {
        super(view);
        this.view = view;
        api = new PayInfoApi();
    }

    /**
     * 打开相机
     */
    @Override
    public void openCamera(Fragment fragment) {
        PermissionUtil.requestPermissions(fragment, 2, new String[]{Manifest.permission.CAMERA}, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                view.openScanner();
            }

            @Override
            public void onDenied() {
                PermissionUtil.showPermissionDenied(fragment.getActivity(), "相机");
            }
        });
    }

    @Override
    public void loadInfo(int customerId) {
        api.getInfo(customerId, (response) -> {
            // Replies with any other status are dropped, so the previous pay info stays shown.
            if (response.status == 1) {
                DriverInfo info = JSON.parseObject(response.data, DriverInfo.class);
                view.showPayInfo(info);
            }
        });
    }
}
