/*
 * Map view with no behaviour of its own; the constructors only pass code creation and layout
 * inflation with attributes on to MapView.
 */
package com.telnolia.zqt_driver._view;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/**
 * 加气站地图控件（fragment_map 中的 map_view）
 */
public class CS2DMapView extends MapView {

    public CS2DMapView(Context context) {
        super(context);
    }

    public CS2DMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
