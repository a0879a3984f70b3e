/*
 * Pairs a PopupListAdapter reference, fixed at construction, with a settable title TextView.
 */
package com.nordetec.adapter;

import android.widget.TextView;

public class PopupItemHolder {
    final PopupListAdapter adapter;
    TextView titleView;

    public PopupItemHolder(PopupListAdapter adapter) {
        this.adapter = adapter;
    }
}
