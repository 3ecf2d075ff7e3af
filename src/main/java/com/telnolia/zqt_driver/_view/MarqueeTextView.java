/*
 * Rotates notice views vertically: init fixes the flip interval and the slide animations, and
 * setViews replaces the children the flipper cycles through.
 */
package com.telnolia.zqt_driver._view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告轮播：每条公告一个View，由下往上依次翻过。
 */
public class MarqueeTextView extends ViewFlipper {
    /**
     * Milliseconds, as setFlipInterval expects: each notice stays 3 seconds.
     */
    private static final int FLIP_INTERVAL = 3000; //每条公告停留时间
    private static final int ANIM_DURATION = 500;  //翻动动画时间

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL);
        // Offsets are fractions of this view's own height: the incoming view starts one full
        // height below and slides to 0.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing view slides from 0 to one height above, e.g. from 0 to -40 px for a 40 px
        // tall view.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置要轮播的公告View，替换原有的。
     * 同一个View可能再次传入，或仍挂在别的父布局上，先从原父布局移除再添加。
     */
    public void setViews(List<View> views) {
        removeAllViews();
        for (View view : views) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // addView throws IllegalStateException for a child that already has a parent,
                // hence the removal first.
                parent.removeView(view);
            }
            addView(view);
        }
    }
}
