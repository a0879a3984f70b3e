// Stand-in for Baidu's map controller: keeps the status, overlays and location data it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(null, 12f);
    private MyLocationData locationData;
    private boolean myLocationEnabled;

    public void clear() {
        overlays.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    /**
     * Applies the update at once, without Baidu's animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * Options other than MarkerOptions throw ClassCastException here; Baidu's map accepts other
     * overlay kinds.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Marker(((MarkerOptions) options).position);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
