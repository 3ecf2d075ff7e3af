// Stand-in for the AMap SDK's AMapLocation: an Android Location plus the province and city it lies in.
package com.amap.api.location;

import android.location.Location;

/**
 * Has no getErrorCode, unlike the SDK class.
 */
public class AMapLocation extends Location {
    private String province = "";
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    void setProvince(String province) {
        this.province = province;
    }

    void setCity(String city) {
        this.city = city;
    }
}
