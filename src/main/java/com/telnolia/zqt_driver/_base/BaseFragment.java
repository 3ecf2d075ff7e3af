package com.telnolia.zqt_driver._base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver.util.ToastUtil;

/**
 * Base for fragments. The root view is inflated once per activity and kept, initView runs on every
 * onCreateView, and default BaseView loading and toast behaviour is provided.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保存Fragment状态
        setRetainInstance(true);
    }

    //子类返回自己根视图的布局id
    public abstract int getLayoutId();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated the first time and again under a new activity, as the retained fragment outlives
        // the old one. Other calls return the same root view, so initView must cope with running
        // again on views it already set up.
        if (rootView == null || rootView.getContext() != getActivity()) {
            // attachToRoot is false because the fragment manager adds the view to container
            // itself.
            rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        }

        initView(rootView,savedInstanceState);

        return rootView;
    }
    //子类必须 在此方法内初始化 自己的View组件
    public abstract void initView(View view, @Nullable Bundle savedInstanceState);

    //Fragment的根视图
    private View rootView;
    /**
     * 显示加载提示框
     * @param activity
     */
    public void showLoadingDialog(Context activity, String message){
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
        // 1080 degrees per 2000 ms, repeating forever at constant speed.
        RotateAnimation animation = new RotateAnimation(0, 3 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);
        loadingDialog.setContentView(dialogView);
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
        ToastUtil.show(getContext(),message);
    }
    @Override
    public void showLoading(String message) {
        // getContext() is null while the fragment is not attached, so call this only while
        // attached.
        showLoadingDialog(getContext(), message);
    }
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does nothing; a fragment does not finish its host here.
     */
    public void exit() {
    }

    /*
      参数是Activity的class
      效果是跳转到参数Activity
  */
    public void openActivity(Class activityClass){
        Intent intent=new Intent(getContext(),activityClass);
        startActivity(intent);
    }

}
