// Stand-in for the AMap SDK's MapView: a plain FrameLayout that shows each marker as an ImageView child placed around the camera's target.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private AMap map;
    private final List<ImageView> markerViews = new ArrayList<>();
    private final List<MarkerOptions> markerOptions = new ArrayList<>();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE8EEF1);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF1);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops the own-location updates. */
    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    void addMarkerView(ImageView view, MarkerOptions options) {
        markerViews.add(view);
        markerOptions.add(options);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level.
        LatLng target = getMap().getCameraPosition().target;
        double world = 256 * getResources().getDisplayMetrics().density
                * Math.pow(2, getMap().getCameraPosition().zoom);
        for (int i = 0; i < markerViews.size(); i++) {
            View view = markerViews.get(i);
            MarkerOptions options = markerOptions.get(i);
            LatLng position = options.getPosition();
            double x = (right - left) / 2.0 + (projectX(position) - projectX(target)) * world;
            double y = (bottom - top) / 2.0 + (projectY(position) - projectY(target)) * world;
            int viewLeft = (int) Math.round(x - options.getAnchorU() * view.getMeasuredWidth());
            int viewTop = (int) Math.round(y - options.getAnchorV() * view.getMeasuredHeight());
            view.layout(viewLeft, viewTop, viewLeft + view.getMeasuredWidth(), viewTop + view.getMeasuredHeight());
        }
    }

    private static double projectX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double projectY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
