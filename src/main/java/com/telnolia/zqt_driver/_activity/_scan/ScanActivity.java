/*
 * Camera screen that scans a QR code, checks that it contains the expected API address, and hands
 * the customer id to PayActivity. Capture, preview and viewfinder handling come from
 * CaptureActivity, which gets its layout and view ids from the three getters here. initViews wires
 * up the back icon and a flashlight toggle that drives the inherited cameraManager's torch.
 */
package com.telnolia.zqt_driver._activity._scan;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._pay.PayActivity;
import com.telnolia.zqt_driver.util.ToastUtil;
import com.telnolia.zxinglibrary.zXing.CaptureActivity;

public class ScanActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * False means the next tap turns the torch on; the flag is the only record of the torch state
     * here.
     */
    private boolean flashlightOn = false;
    private AppCompatTextView flashlightButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan;
    }

    @Override
    public int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    public int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        flashlightButton = findViewById(R.id.tv_open_flashlight);
        flashlightButton.setOnClickListener(this);
    }

    @Override
    public void onScanResult(String barcode) {
        // Any code without the API address is rejected with a toast and the scanner closes, so the
        // user must reopen it to try again.
        if (!barcode.contains("http://api.gasapp.example/")) {
            ToastUtil.show(ScanActivity.this, "请扫描正确的二维码");
            finish();
        } else {
            // the customer id is the value after the last '=' in the scanned link
            String gasCustomerId = barcode.substring(barcode.lastIndexOf("=") + 1, barcode.length());
            // For a link ending in "?id=42" the extra is "42"; a link without '=' passes its whole
            // text, because lastIndexOf gives -1 and adding 1 gives 0.
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("gasCustomerId", gasCustomerId);
            startActivity(intent);
            // finish removes the scanner from the back stack, so leaving the payment screen does
            // not return to the camera.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_flashlight:
                // The label names the action the next tap will take, so it is set to the opposite
                // of the new torch state; flashlightOn is flipped only after the torch call.
                if (flashlightOn) {
                    cameraManager.setTorch(false);
                    flashlightButton.setText("打开手电筒");
                } else {
                    cameraManager.setTorch(true);
                    flashlightButton.setText("关闭手电筒");
                }
                flashlightOn = !flashlightOn;
                break;
        }
    }
}
