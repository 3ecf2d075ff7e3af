/*
 * Validates and uploads the driver's profile form, then caches the server's saved copy in Prefs
 * and passes it to the view. submitPersonData builds a form body, shows a loading indicator and
 * calls PersonDataApi.saveInfo. The callback hides the indicator and, on status 1, parses
 * response.data into UserInfo.
 */
package com.telnolia.zqt_driver._activity._editPersonData;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.UserInfo;
import com.telnolia.zqt_driver.util.Prefs;

public class EditPersonDataPresenter extends BasePresenter implements EditPersonDataContract.Presenter {
    private PersonDataApi api;
    private EditPersonDataContract.View view;

    public EditPersonDataPresenter(EditPersonDataContract.View view) {
        super(view);
        this.view = view;
        api = new PersonDataApi();
    }

    @Override
    public void submitPersonData(int customerId, String name, String gender, String brand, String modelInfo) {
        // If any field is empty, no request is made and a toast asks for complete information; a
        // null argument would throw here, because length() is called directly.
        if (name.length() != 0 && gender.length() != 0 && brand.length() != 0 && modelInfo.length() != 0) {
            // Maps "男" to "male" and "女" to "female"; any other text is sent as "unknown".
            String genderStr = "男".equals(gender) ? "male" : "女".equals(gender) ? "female" : "unknown";
            FormBody formParams = new FormBody.Builder()
                    .add("customer_id", String.valueOf(customerId))
                    .add("name", name)
                    .add("gender", genderStr)
                    .add("brand", brand)
                    .add("model_info", modelInfo)
                    .build();
            showLoading("正在上传资料");
            api.saveInfo(formParams, response -> {
                // Called before branching, so the indicator closes on both outcomes.
                hideLoading();
                // Status 1 means success; any other value shows the server message and leaves
                // Prefs and the view untouched.
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    UserInfo userInfo = JSON.parseObject(response.data, UserInfo.class);
                    UserInfo.Vehicle vehicle = userInfo.getVehicle();
                    Prefs.putString("name", userInfo.getName());
                    Prefs.putString("gender", userInfo.getGender());
                    // The vehicle may be absent; then only name and gender are cached.
                    if (vehicle != null) {
                        Prefs.putString("plate_number", vehicle.getBrand());
                        Prefs.putString("car_model", vehicle.getModel_info());
                    }
                    view.showUserInfo(userInfo);
                }
            });
        } else {
            showToast("请完善个人信息");
        }
    }
}
