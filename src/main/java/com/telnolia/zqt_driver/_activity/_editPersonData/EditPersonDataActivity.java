/*
 * Edits the driver's profile. The fields are filled from Prefs, and the save button hands customer
 * id, name, gender, brand and model to the presenter. The presenter answers through showUserInfo,
 * which returns the received UserInfo to the caller as the "personData" extra with RESULT_OK and
 * closes the screen.
 */
package com.telnolia.zqt_driver._activity._editPersonData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.model.UserInfo;
import com.telnolia.zqt_driver.util.Prefs;

/**
 * 编辑个人资料：姓名、性别、品牌、车型。保存成功后把新资料交回个人资料界面并关闭。
 */
public class EditPersonDataActivity extends BaseBackActivity implements View.OnClickListener, EditPersonDataContract.View {

    private AppCompatEditText nameEdit;
    private RadioGroup genderGroup;
    private AppCompatEditText plateNumberEdit; //品牌
    private AppCompatEditText carModelEdit;    //车型

    private EditPersonDataContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.edit_person_data_title);

        nameEdit = findViewById(R.id.et_name);
        genderGroup = findViewById(R.id.rg_gender);
        plateNumberEdit = findViewById(R.id.et_plate_number);
        carModelEdit = findViewById(R.id.et_car_model);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        //填入已保存的资料
        nameEdit.setText(Prefs.getString("name", ""));
        plateNumberEdit.setText(Prefs.getString("plate_number", ""));
        carModelEdit.setText(Prefs.getString("car_model", ""));
        // Gender is stored as "male" or "female"; any other value, including the empty default,
        // leaves neither button checked.
        String gender = Prefs.getString("gender", "");
        if ("male".equals(gender)) {
            genderGroup.check(R.id.rb_male);
        } else if ("female".equals(gender)) {
            genderGroup.check(R.id.rb_female);
        }

        // Created after the fields are filled; only onClick uses it.
        presenter = new EditPersonDataPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // Falls back to -1 when no customer id was ever stored, and that -1 is submitted as
            // is.
            int customerId = Prefs.getInt("customer_id", -1);
            String name = nameEdit.getText().toString().trim();
            // 性别以选中按钮的文字（男 / 女）提交，未选时为空
            String gender = "";
            // With nothing checked the id is -1 (View.NO_ID), for which findViewById returns null,
            // hence the null check.
            RadioButton checked = findViewById(genderGroup.getCheckedRadioButtonId());
            if (checked != null) {
                gender = checked.getText().toString();
            }
            // The text of plateNumberEdit is what goes out as the brand argument.
            String brand = plateNumberEdit.getText().toString().trim();
            String model = carModelEdit.getText().toString().trim();
            presenter.submitPersonData(customerId, name, gender, brand, model);
        }
    }

    @Override
    public void showUserInfo(UserInfo dataInfo) {
        Intent intent = new Intent();
        // UserInfo is Serializable, so the whole object travels in the extra.
        intent.putExtra("personData", dataInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
