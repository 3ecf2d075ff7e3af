/*
 * Drives the change-phone screen. sendAuthCode posts a number and a purpose tag to request a code.
 * changePhone validates the code and the new number, then posts them with the customer id. On
 * status 1 the reply data is parsed as UserInfo, and its mobile is saved under "phone" and passed
 * back to the view.
 */
package com.telnolia.zqt_driver._activity._updatePhone;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver.model.UserInfo;
import com.telnolia.zqt_driver.util.Prefs;

public class PhonePresenterImpl extends BasePresenter
        implements UpdatePhoneContract.PhonePresenter {

    private PhoneApi api;
    /**
     * Kept with its narrower type because returnNewPhone is declared on PhoneView, not on
     * BaseView.
     */
    private UpdatePhoneContract.PhoneView view;

    public PhonePresenterImpl(UpdatePhoneContract.PhoneView view) {
        super(view);
        this.view =  view;
        api = new PhoneApi();
    }

    @Override
    public void changePhone(int customerId, String authCode, String newPhone) {
        if (authCode.length() == 0){
            showToast("请输入验证码");
        } else if (11 != newPhone.length()){
            showToast("请输入正确的手机号");
        } else {
            FormBody requestBody = new FormBody.Builder()
                    .add("customer_id",String.valueOf(customerId))
                    .add("code",authCode)
                    .add("mobile",newPhone)
                    .build();
            api.changePhone(requestBody,response -> {
                if (response.status != 1){
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    //更新成功，返回新的手机号
                    UserInfo info = JSON.parseObject(response.data, UserInfo.class);
                    String mobile = info.getMobile();
                    // Saving before calling the view means the stored number is already updated
                    // when the activity finishes.
                    Prefs.putString("phone",mobile);
                    view.returnNewPhone(mobile);
                }
            });
        }
    }

    @Override
    public void sendAuthCode(String phone, String verifyFor) {
        FormBody requestBody = new FormBody.Builder()
                .add("mobile",phone)
                .add("type",verifyFor)
                .build();
        api.verifyCode(requestBody,response -> {
            if (response.status != 1){
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }
}
