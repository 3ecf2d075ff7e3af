/*
 * Base for fragments that extend the AMap SupportMapFragment but inflate their own layout.
 * onCreateView stores the host activity in a public field and inflates getLayoutId with it;
 * onViewCreated then passes that view to initView. It also implements BaseView with the same
 * loading dialog and toast behaviour as BaseActivity. showLoading and hideLoading share one dialog
 * field.
 */
package com.telnolia.zqt_driver._base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.SupportMapFragment;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver.util.ToastUtil;

public abstract class BaseMap2dChildFragment extends SupportMapFragment implements BaseView {
   /**
    * This field is null until onCreateView runs, so a showToast call before then passes null to
    * ToastUtil.
    */
   public FragmentActivity activity;

    public abstract void initView(View view, @Nullable Bundle savedInstanceState);
    public abstract int getLayoutId();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity =getActivity();
        // super.onCreateView is not called, so the returned view is only this layout.
        View view=LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is called after super.onViewCreated, so subclasses set up a view the fragment
        // already owns. It runs again each time the view is recreated.
        initView(view,savedInstanceState);
    }

    /**
     * 显示加载提示框
     * @param activity
     */
    public void showLoadingDialog(Context activity, String message){
        // Dismissing before replacing keeps at most one dialog from this fragment on screen.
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
        // The image makes three full turns every 2000 ms, repeating without end, around its own
        // centre.
        RotateAnimation animation = new RotateAnimation(0, 3 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);
        loadingDialog.setContentView(dialogView);
        // The back button cannot close the dialog, so hideLoading must be called to remove it.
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
        // This uses the field set in onCreateView, whereas showLoading below reads getActivity()
        // at the time of the call.
        ToastUtil.show(activity,message);
    }
    @Override
    public void showLoading(String message) {
        showLoadingDialog(getActivity(), message);
    }
    @Override
    public void hideLoading() {
        // Nothing happens when no dialog is showing, so repeated calls make no difference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * This method is empty, so BasePresenter.exit has no effect for these fragments.
     */
    public void exit() {
    }
}
