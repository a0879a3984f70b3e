/*
 * Feeds MapListActivity.poiList into a list view, one row per entry with its name and address. The
 * row icon is shown only on the entry whose index equals selectedIndex. The list is read live from
 * the activity on every call, so callers change poiList or selectedIndex and then call
 * notifyDataSetChanged.
 */
package com.nordetec.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;

/**
 * The POI adapter.
 */
class MapListPoiAdapter extends BaseAdapter {
    final MapListActivity activity;
    /**
     * Index into poiList of the highlighted row; a value matching no position, such as -1,
     * highlights nothing.
     */
    private int selectedIndex;

    public MapListPoiAdapter(MapListActivity activity, int selectedIndex) {
        super();
        this.activity = activity;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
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
        // Every row reports id 0, so the id passed to item click listeners carries no information.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiItemViewHolder viewHolder;
        // New rows inflate list_item and cache their three views in a PoiItemViewHolder tag;
        // recycled rows reuse that tag.
        if (convertView == null) {
            viewHolder = new PoiItemViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.text_address);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PoiItemViewHolder) convertView.getTag();
        }

        Log.i("mybaidumap", "name地址是：" + (activity.poiList.get(position).name));
        Log.i("mybaidumap", "address地址是：" + activity.poiList.get(position).address);
        viewHolder.nameView.setText(activity.poiList.get(position).name);
        viewHolder.addressView.setText(activity.poiList.get(position).address);

        if (selectedIndex == position) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }

        return convertView;
    }


}
