/*
 * Common base for the app's activities. onCreate sets the layout from getLayoutId, skipping it
 * when the id is 0, and then calls init, so subclasses look up their views in init. It also
 * implements BaseView, so a presenter can show toasts, show a spinning loading dialog and close
 * the screen through the activity. showLoading and hideLoading share one dialog field, and showing
 * again replaces the previous dialog.
 */
package com.telnolia.zqt_driver._base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver.util.LogUtil;
import com.telnolia.zqt_driver.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseView{
    public List<BaseActivity> activities = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the id is 0 no content view is set here, so findViewById in init finds nothing
        // unless init sets a layout itself.
        if (getLayoutId()!=0){
            setContentView(getLayoutId());
        }
        // init runs inside onCreate. Subclasses that add setup after calling super.onCreate, such
        // as BaseBackActivity, therefore run that setup after init.
        init(savedInstanceState);
        activities.add(this);
        String activityName=getClass().getSimpleName();
        LogUtil.log("activityName",activityName);
    }
    /*
        参数是Activity的class
        效果是跳转到参数Activity
    */
    public void openActivity(Class activityClass){
        // This is a plain explicit intent with no extras. Screens that need data, such as
        // WebActivity with its title and url, must be started with their own intent.
        Intent intent=new Intent(this,activityClass);
        startActivity(intent);
    }
    /**
     * 此方法用于初始化，必须调用
     * @param savedInstanceState activity重启时使用
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * 用于引入activity的布局
     * @return 布局id
     */
    @SuppressWarnings("WeakerAccess")
    @LayoutRes
    public abstract int getLayoutId();
    /**
     * 显示加载提示框
     * @param activity
     */
    private void showLoadingDialog(Context activity, String message){
        // Dismissing any open dialog first means overlapping calls leave only the newest dialog on
        // screen.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(activity, R.style.FreshWaitDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.dialog_fresh, null);
        if(message!=null){
            TextView tv_message = dialogView.findViewById(R.id.tv_fresh_dialog_message);
            tv_message.setText(message);
        }
        ImageView loadingImage = dialogView.findViewById(R.id.iv_dialog_fresh);
        // The image turns 1080 degrees about its own centre every 2000 ms. It repeats without end
        // at constant speed because of the linear interpolator.
        RotateAnimation animation = new RotateAnimation(0, 3 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);
        loadingDialog.setContentView(dialogView);
        // The back button cannot close the dialog; only hideLoading or another showLoading call
        // removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    /*--------------------------------------------------属性--------------------------------------------------*/
    private Dialog loadingDialog;
    /*--------------------------------------------------方法--------------------------------------------------*/
    /**
     * 给个默认实现,实际按需求而定
     */
    @Override
    public void showToast(String message) {
        ToastUtil.show(this,message);
    }
    @Override
    public void showLoading(String message) {
        showLoadingDialog(this, message);
    }
    @Override
    public void hideLoading() {
        // The field is cleared only when the dialog was showing, so a call with nothing shown, or
        // a repeated call, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    public void exit() {
        finish();
    }
}
