/*
 * A menu screen with two payment-password entries. One opens the update-password screen and the
 * other opens the forgot-password screen, both through the base activity's openActivity.
 */
package com.telnolia.zqt_driver._activity._paymentManagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._forgetPayPwd.ForgetPayPwdActivity;
import com.telnolia.zqt_driver._activity._updatePayPwd.UpdatePayPwdActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;

/**
 * 支付管理界面
 */

public class PaymentManagementActivity extends BaseBackActivity implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_management;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.payment_management);
        // Both entries share this activity as their click listener, and onClick tells them apart
        // by view id.
        findViewById(R.id.tv_update_pay_pwd).setOnClickListener(this);
        findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two handled cases falls through without doing anything.
        switch (v.getId()){
            case R.id.tv_update_pay_pwd:
                //修改支付密码
                openActivity(UpdatePayPwdActivity.class);
                break;
            case R.id.tv_forget_pay_pwd:
                //忘记支付密码
                openActivity(ForgetPayPwdActivity.class);
                break;
        }
    }
}
