// Stand-in for the AMap SDK's Marker: one marker on the map, carrying an object of the caller's.
package com.amap.api.maps.model;

public class Marker {
    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
