package com.nordetec.adapter;

import android.widget.TextView;

/**
 * Keeps a reference to its adapter and one title view slot.
 */
public class ShopItemHolder {
    final PopupListAdapter adapter;
    TextView titleView;

    public ShopItemHolder(PopupListAdapter adapter) {
        this.adapter = adapter;
    }
}
