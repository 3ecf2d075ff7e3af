/*
 * Adds a back button and title setters to BaseActivity, for layouts that contain R.id.iv_back and
 * R.id.tv_title.
 */
package com.telnolia.zqt_driver._base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_driver.R;

public abstract class  BaseBackActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置返回键的处理
        View backV = findViewById(R.id.iv_back);
        // This runs after BaseActivity.onCreate, so the layout is set and init has already
        // returned. A layout without iv_back makes findViewById return null and this call throw.
        backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //设置标题
    public void setTitle(int stringId){
        // The view is looked up on each call rather than cached, so this works from init, which
        // runs before this class's onCreate code.
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(stringId);
    }

    //设置标题
    public void setTitleText(String title){
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(title);
    }
}
