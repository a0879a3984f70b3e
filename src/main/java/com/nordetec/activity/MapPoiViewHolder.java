package com.nordetec.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The view wrapper for POI data view.
 *
 */
class MapPoiViewHolder {
    /**
     * The adapter that created this holder; the three views are filled in by it after inflating.
     */
    final PoiAdapter owner;
    TextView nameView;
    TextView addressView;
    ImageView iconView;

    MapPoiViewHolder(PoiAdapter owner) {
        this.owner = owner;
    }
}
