/*
 * Shows the driver's name, phone and balance, and links to profile editing, settings and a support
 * hotline. Name and phone come from Prefs when the view is built. The balance arrives later
 * through MyPresenter, which calls showAccount after a successful load, both at startup and
 * whenever the fragment becomes visible. Edits made in the profile or settings screens come back
 * through onActivityResult and overwrite the shown name or phone. Tapping the hotline goes through
 * the presenter's permission request before callHotline opens the dialer.
 */
package com.telnolia.zqt_driver._fragment._my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._personData.PersonDataActivity;
import com.telnolia.zqt_driver._activity._setting.SettingActivity;
import com.telnolia.zqt_driver._base.BaseFragment;
import com.telnolia.zqt_driver.model.DriverInfo;
import com.telnolia.zqt_driver.util.LogUtil;
import com.telnolia.zqt_driver.util.PermissionUtil;
import com.telnolia.zqt_driver.util.Prefs;

public class MyFragment extends BaseFragment implements View.OnClickListener, MyContract.View {
    /**
     * Used both in the hotline label and as the dial number, so the two stay in step when this
     * changes.
     */
    private String hotlineNumber = "400-000-0000";//客服热线
    /**
     * The two request codes must differ so onActivityResult can tell which screen returned. They
     * are constant finals because they serve as switch labels.
     */
    private final int requestCodePerson = 1;//进入用户信息界面
    private final int requestCodeSetting = 2;//进入设置界面

    /**
     * Read from Prefs in initView, -1 when absent, and passed unchanged to both loadInfo calls.
     */
    private int customerId;//用户id

    //界面控件
    private AppCompatTextView nameView;
    private AppCompatTextView phoneView;
    private AppCompatTextView balanceView;

    private MyContract.Presenter presenter;

    public MyFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        final AppCompatTextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(R.string.my);

        nameView = view.findViewById(R.id.tv_name);
        phoneView = view.findViewById(R.id.tv_phone);
        balanceView = view.findViewById(R.id.tv_balance);

        view.findViewById(R.id.tv_person_data).setOnClickListener(this);

        view.findViewById(R.id.tv_setting).setOnClickListener(this);

        final AppCompatTextView consumerHotlineTextView = view.findViewById(R.id.tv_consumer_hotline);
        consumerHotlineTextView.setText("联系客服：" + hotlineNumber);
        consumerHotlineTextView.setOnClickListener(this);

        // Name and phone show the cached Prefs values at once, or empty text when missing; the
        // server reply only ever updates the balance.
        final String phone = Prefs.getString("phone", "");
        final String name = Prefs.getString("name", "");
        phoneView.setText(phone);
        customerId = Prefs.getInt("customer_id", -1);
        nameView.setText(name);

        //表示界面
        presenter = new MyPresenter(this);

        //加载数据
        presenter.loadInfo(customerId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_person_data:
                // Started for a result so that onActivityResult can show the name edited there.
                startActivityForResult(new Intent(getActivity(), PersonDataActivity.class), requestCodePerson);
                break;
            case R.id.tv_setting:
                // Settings may likewise return a changed phone number under the newPhone extra.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), requestCodeSetting);
                break;
            // Dialing needs the CALL_PHONE permission, so the presenter asks for it first and
            // calls callHotline only once it is granted.
            case R.id.tv_consumer_hotline:
                //拨打电话
                presenter.callPhone(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK reply that carries data changes the label; a cancelled screen
            // leaves the current name shown.
            case requestCodePerson:
                //来自用户信息界面
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String newName = data.getStringExtra("name");
                    nameView.setText(newName);
                }
                break;

            case requestCodeSetting:
                //来自设置界面
                if (data != null && resultCode == Activity.RESULT_OK) {
                    String newPhone = data.getStringExtra("newPhone");
                    LogUtil.log("onActivityResult", "我的界面：" + newPhone);
                    phoneView.setText(newPhone);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 显示帐户信息
     */
    @Override
    public void showAccount(DriverInfo info) {
        // Only the balance is taken from the server reply; name and phone keep what Prefs or the
        // result screens set.
        final String balance = info.getBalance();
        balanceView.setText("余额：¥" + balance);
    }

    /**
     * 拨打电话
     */
    @Override
    public void callHotline() {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still presses call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotlineNumber)));
    }


    /**
     * 设置该fragment是否对用户可见
     * fragment对用户的可见状态发生改变时被回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the balance is fetched again, so a change made
        // elsewhere shows on return.
        if (isVisibleToUser) {
            presenter.loadInfo(customerId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is handed to PermissionUtil, the same helper that made the request in
        // MyPresenter.callPhone.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
