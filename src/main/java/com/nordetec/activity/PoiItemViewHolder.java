/*
 * Caches the name, address and icon views of one MapListPoiAdapter row, stored as the row view's
 * tag for reuse.
 */
package com.nordetec.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View wrapper for list item view.
 */
class PoiItemViewHolder {
    final MapListPoiAdapter owner;

    PoiItemViewHolder(MapListPoiAdapter owner) {
        this.owner = owner;
    }

    TextView nameView;
    TextView addressView;
    ImageView iconView;
}
