// Stand-in for the AMap SDK's MarkerOptions: what a marker to add looks like and where it goes.
package com.amap.api.maps.model;

public class MarkerOptions {
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private BitmapDescriptor icon;
    private LatLng position;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
