// Stand-in for Baidu's location fix: a network fix (type 161) filled in by the LocationClient stand-in.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String district;

    /**
     * Fixed at 161 here; the real class reports each fix's own type.
     */
    public int getLocType() {
        return 161;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean hasRadius() {
        return true;
    }

    public float getRadius() {
        return 30f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
