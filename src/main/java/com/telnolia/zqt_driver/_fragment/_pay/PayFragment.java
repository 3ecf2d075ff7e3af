/*
 * Shows the driver's pay code as text and as an image, and opens a scanner on request. The
 * customer id from Prefs drives PayPresenter.loadInfo at startup and each time the fragment
 * becomes visible. A successful reply comes back through showPayInfo. The scan button goes through
 * the presenter's camera permission request, which calls openScanner only when the permission is
 * granted.
 */
package com.telnolia.zqt_driver._fragment._pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._scan.ScanActivity;
import com.telnolia.zqt_driver._base.BaseFragment;
import com.telnolia.zqt_driver.model.DriverInfo;
import com.telnolia.zqt_driver.util.ImageUtil;
import com.telnolia.zqt_driver.util.PermissionUtil;
import com.telnolia.zqt_driver.util.Prefs;

public class PayFragment extends BaseFragment implements View.OnClickListener, PayContract.View {
    //界面控件
    private TextView carNumView;
    private ImageView cardImageView;

    private int customerId;//用户id
    private PayContract.Presenter presenter;

    public PayFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        //获取界面控件
        final View scanView = view.findViewById(R.id.tv_scan);
        carNumView = view.findViewById(R.id.tv_car_num);
        cardImageView = view.findViewById(R.id.iv_card_img);

        //设置监听事件
        scanView.setOnClickListener(this);

        //获取用户id
        customerId = Prefs.getInt("customer_id", -1);

        //表示界面
        presenter = new PayPresenter(this);

        //加载数据
        presenter.loadInfo(customerId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_scan:
                // The camera permission is requested first; ScanActivity opens only through
                // openScanner after it is granted.
                presenter.openCamera(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is handed to PermissionUtil, the helper PayPresenter.openCamera used to make
        // the request.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openScanner() {
        openActivity(ScanActivity.class);
    }

    /**
     * 显示扫码支付信息
     */
    @Override
    public void showPayInfo(DriverInfo info) {
        final DriverInfo.PayInfo pay = info.getPay();
        // A reply without pay info leaves the earlier code and image in place.
        if (pay != null) {
            carNumView.setText(pay.getCode());
            // The card image is loaded from the URL given in the reply.
            ImageUtil.loadImage(cardImageView, pay.getCode_img_url());
        }
    }

    /**
     * 设置该fragment是否对用户可见
     * fragment对用户的可见状态发生改变时被回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible fetches the pay info again, so the shown code follows the latest reply.
        if (isVisibleToUser) {
            presenter.loadInfo(customerId);
        }
    }

}
