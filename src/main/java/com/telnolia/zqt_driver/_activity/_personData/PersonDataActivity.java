/*
 * Shows the driver's name, gender, plate-number field and car model from stored preferences, and
 * offers an edit action that opens the edit screen for a result. When that screen returns OK with
 * a "personData" UserInfo, the labels are refreshed from it. This screen then returns the new name
 * to its own caller and finishes. The gender codes "male", "female" and "unknown" are mapped to
 * display text in the same way in both init and onActivityResult.
 */
package com.telnolia.zqt_driver._activity._personData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._editPersonData.EditPersonDataActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.model.UserInfo;
import com.telnolia.zqt_driver.util.Prefs;

/**
 * 个人数据界面
 */

public class PersonDataActivity extends BaseBackActivity implements View.OnClickListener {

    private AppCompatTextView nameText;         //姓名
    private AppCompatTextView genderText;       //性别
    private AppCompatTextView plateNumberText;  //品牌
    private AppCompatTextView carModelText;     //车型

    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the edit
     * screen's reply.
     */
    private final int editRequestCode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.person_data);
        //初始化修改按钮
        AppCompatTextView editText = findViewById(R.id.tv_right);
        editText.setText(R.string.edit);
        editText.setVisibility(View.VISIBLE);
        //监听
        editText.setOnClickListener(this);
        //获取控件
        nameText = findViewById(R.id.tv_name);
        genderText = findViewById(R.id.tv_sex);
        plateNumberText = findViewById(R.id.tv_plate_number);
        carModelText = findViewById(R.id.tv_car_model);
        //设置数据
        String name = Prefs.getString("name", "");
        String gender = Prefs.getString("gender", "");
        String plateNumber = Prefs.getString("plate_number", "");
        String carModel = Prefs.getString("car_model", "");

        // The raw gender text is set first. The switch below overwrites it only for the three
        // known codes, so any other stored value is shown unchanged.
        nameText.setText(name);
        genderText.setText(gender);
        plateNumberText.setText(plateNumber);
        carModelText.setText(carModel);

        switch (gender) {
            case "male":
                genderText.setText("男");
                break;
            case "female":
                genderText.setText("女");
                break;
            case "unknown":
                genderText.setText("请选择性别");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            startActivityForResult(new Intent(this, EditPersonDataActivity.class), editRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with no data, or with a different request code, are ignored, and a result other
        // than RESULT_OK changes nothing either.
        if (requestCode == editRequestCode && data != null) {
            if (resultCode == RESULT_OK) {
                // The extra is cast to UserInfo. Its vehicle may be null, in which case only the
                // name and gender labels are refreshed.
                UserInfo info = (UserInfo) data.getSerializableExtra("personData");
                UserInfo.Vehicle vehicle = info.getVehicle();
                String name = info.getName();
                String gender = info.getGender();
                nameText.setText(name);
                switch (gender) {
                    case "male":
                        genderText.setText("男");
                        break;
                    case "female":
                        genderText.setText("女");
                        break;
                    case "unknown":
                        genderText.setText("请选择性别");
                        break;
                }
                if (vehicle != null) {
                    String brand = vehicle.getBrand();
                    String model = vehicle.getModel_info();
                    // The view held as plateNumberText receives the vehicle brand here, while the
                    // model info fills the car model view.
                    plateNumberText.setText(brand);
                    carModelText.setText(model);
                }
                // Only the new name is passed back, under "name" with RESULT_OK, and this screen
                // then closes rather than staying to show the refreshed labels.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
