// Stand-in for the AMap SDK's AMapNaviView: a FrameLayout that shows its navigator's guidance state as text in a TextView child.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class AMapNaviView extends FrameLayout implements AMapNaviListener {
    private final TextView stateView;
    private AMapNavi navi;
    private String distanceText = "";

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF1);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(0xFF212121);
        stateView.setTextSize(18);
        stateView.setText("正在规划路线");
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The navigator whose state this view shows. */
    public void setAMapNavi(AMapNavi navi) {
        if (this.navi != null) {
            this.navi.removeAMapNaviListener(this);
        }
        this.navi = navi;
        navi.addAMapNaviListener(this);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (navi != null) {
            navi.removeAMapNaviListener(this);
            navi = null;
        }
    }

    @Override
    public void onCalculateRouteSuccess(int distance) {
        distanceText = String.format(Locale.US, "全程 %.1f 公里", distance / 1000.0);
        stateView.setText(distanceText);
    }

    @Override
    public void onCalculateRouteFailure() {
        stateView.setText("路线规划失败");
    }

    @Override
    public void onStartNavi() {
        stateView.setText(distanceText + "，导航中");
    }
}
