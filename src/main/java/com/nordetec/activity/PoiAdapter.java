/*
 * Reads rows directly from the map activity's poiList on every call and keeps no copy. After
 * changing poiList, the activity must call notifyDataSetChanged. Each row view is inflated once,
 * and its MapPoiViewHolder rides along as the view tag for reuse.
 */
package com.nordetec.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;

/**
 * The POI adapter of the map screen; only the selected row shows its icon.
 */
class PoiAdapter extends BaseAdapter {
    final MapActivity activity;
    /**
     * The row whose icon is visible. A value outside 0..count-1 hides every icon.
     */
    private int selectedIndex;

    PoiAdapter(MapActivity activity, int selectedIndex) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Only stores the index; the icons change on the next redraw.
     */
    void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return activity.poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapPoiViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MapPoiViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.text_address);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            viewHolder = (MapPoiViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(activity.poiList.get(position).name);
        viewHolder.addressView.setText(activity.poiList.get(position).address);
        // Must set visibility both ways, because a recycled row may still show the icon from its
        // previous position.
        viewHolder.iconView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
