/*
 * Settings menu opening three screens: password change and payment management start plainly, while
 * phone change starts for a result. When that result is OK with data, this screen copies
 * "newPhone" into its own result and finishes, so the new number reaches whoever opened settings.
 */
package com.telnolia.zqt_driver._activity._setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._paymentManagement.PaymentManagementActivity;
import com.telnolia.zqt_driver._activity._updatePhone.UpdatePhoneActivity;
import com.telnolia.zqt_driver._activity._updatePwd.UpdatePwdActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;

/**
 * 设置界面：修改手机号、修改登录密码、支付管理。
 * 修改后的手机号交回给“我的”页面，并关闭本界面。
 */
public class SettingActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Marks the phone-change request; it is the only screen started for a result here.
     */
    private final int updatePhoneRequestCode = 1;//进入修改手机号界面

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting_title);
        findViewById(R.id.tv_update_phone).setOnClickListener(this);
        findViewById(R.id.tv_update_pwd).setOnClickListener(this);
        findViewById(R.id.tv_payment_management).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_phone:
                //修改手机号
                startActivityForResult(new Intent(this, UpdatePhoneActivity.class), updatePhoneRequestCode);
                break;
            case R.id.tv_update_pwd:
                //修改登录密码
                openActivity(UpdatePwdActivity.class);
                break;
            case R.id.tv_payment_management:
                //支付管理
                openActivity(PaymentManagementActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled phone change (RESULT_CANCELED) or a missing intent keeps this screen open
        // with no result set.
        if (requestCode == updatePhoneRequestCode && resultCode == RESULT_OK && data != null) {
            // “我的”页面只在本界面关闭时收到结果，所以交回新手机号后关闭
            Intent result = new Intent();
            // Copied through as given; a null value is forwarded as null.
            result.putExtra("newPhone", data.getStringExtra("newPhone"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
