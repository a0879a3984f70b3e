// Stand-in for Baidu's marker options: a position (the icon is not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Icon ignored, unlike the real options.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
