/*
 * Shows the pay-password form, reads its four fields on save and hands them to
 * PayPwdPresenterImpl, which init creates with this activity as the view. init must run before any
 * click, since onClick uses the edit fields and the presenter that init assigns. Validation and
 * the network call live in the presenter; the activity only collects and trims text.
 */
package com.telnolia.zqt_driver._activity._updatePayPwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.util.ButtonEnabler;

public class UpdatePayPwdActivity extends BaseBackActivity
        implements View.OnClickListener,UpdatePayPwdContract.PayPwdView{
    private AppCompatEditText oldPayPwdEdit;
    private AppCompatEditText newPayPwdEdit;
    private AppCompatEditText confirmPayPwdEdit;
    private AppCompatEditText idNumberEdit;
    private UpdatePayPwdContract.PayPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.update_pay_pwd);
        oldPayPwdEdit = findViewById(R.id.et_old_pay_pwd);
        newPayPwdEdit = findViewById(R.id.et_new_pay_pwd);
        confirmPayPwdEdit = findViewById(R.id.et_confirm_new_pay_pwd);
        idNumberEdit = findViewById(R.id.et_id_number);
        AppCompatButton saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        //初始化P层
        presenter = new PayPwdPresenterImpl(this);
        //按钮状态绑定
        ButtonEnabler.create()
                .addInput(oldPayPwdEdit)
                .addInput(newPayPwdEdit)
                .addInput(confirmPayPwdEdit)
                .addInput(idNumberEdit)
                .setButton(saveBtn)
                .bind();
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener, so one case covers it; any other
        // id falls through with no effect.
        switch (view.getId()) {
            case R.id.btn_save:
                // Each value is trimmed, so input made only of spaces reaches the presenter as
                // empty and fails its empty-field check.
                String oldPayPwd = oldPayPwdEdit.getText().toString().trim();
                String newPayPwd = newPayPwdEdit.getText().toString().trim();
                String confirmNewPayPwd = confirmPayPwdEdit.getText().toString().trim();
                String idNumber = idNumberEdit.getText().toString().trim();
                presenter.submit(oldPayPwd, newPayPwd, confirmNewPayPwd, idNumber);
                break;
        }
    }


}
