// Stand-in for Baidu's coordinate converter: COMMON (already Baidu) coordinates pass through unchanged.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng coord;

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    /**
     * Returns coord unshifted; the real one converts to Baidu coordinates.
     */
    public LatLng convert() {
        return coord;
    }
}
