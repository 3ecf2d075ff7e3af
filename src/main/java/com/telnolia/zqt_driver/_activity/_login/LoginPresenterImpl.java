/*
 * Checks the login input, posts it as a form through LoginRequest, and on a success status saves
 * the returned token and profile in Prefs and sets the token on HttpClient. It then tells the view
 * to move on. Failures show the server message as a toast.
 */
package com.telnolia.zqt_driver._activity._login;

import okhttp3.FormBody;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.UserInfo;
import com.telnolia.zqt_driver.util.HttpClient;
import com.telnolia.zqt_driver.util.PermissionUtil;
import com.telnolia.zqt_driver.util.Prefs;

public class LoginPresenterImpl extends BasePresenter implements LoginContract.LoginPresenter {

    private final LoginRequest request;
    private LoginContract.LoginView view;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        super(view);
        this.view = view;
        request = new LoginRequest();
    }

    @Override
    public void login(String phone, String pwd) {
        // The only phone check is a length of exactly 11 characters; the digits are not checked.
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }

        // The loading indicator is cleared at the start of the response callback, so both the
        // error and success paths hide it.
        showLoading("正在登录");
        
        FormBody params = new FormBody.Builder()
                .add("mobile", phone)
                .add("password", pwd)
                .add("type", "driver")
                .build();

        request.post(params, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                hideLoading();
                // Status 1 is treated as success; any other status shows the server message and
                // stops without saving anything.
                if (response.status != 1) {
                    showToast(response.message);
                    return;
                }

                UserInfo userInfo = JSON.parseObject(response.data, UserInfo.class);
                String token = userInfo.getToken();
                // Setting the token on HttpClient applies it to later requests, and storing it
                // under "user_token" keeps it across launches.
                HttpClient.setToken(token);

                Prefs.putString("user_token", token);
                Prefs.putInt("customer_id", userInfo.getId());
                Prefs.putString("name", userInfo.getName());
                Prefs.putString("phone", userInfo.getMobile());
                Prefs.putString("gender", userInfo.getGender());

                UserInfo.Vehicle vehicle = userInfo.getVehicle();
                // The vehicle keys are written only when a vehicle is returned; otherwise any
                // values already saved stay unchanged.
                if (null != vehicle) {
                    Prefs.putString("plate_number", vehicle.getBrand());
                    Prefs.putString("car_model", vehicle.getModel_info());
                }

                view.onLoginSuccess();
            }
        });
    }

    @Override
    public void requestStoragePermission(final Activity activity) {
        // Asked once on the login screen under request code 3; only a denial produces visible
        // feedback.
        PermissionUtil.requestPermissions(activity, 3,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.PermissionCallback() {

            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                PermissionUtil.showPermissionDenied(activity, "存储");
            }
        });
    }
}
