/*
 * Draws each entry of activity.heads as its image resource and name, and highlights the cell whose
 * selected flag is TRUE. Both bindView and getCount read activity.heads rather than the
 * constructor's list, so the activity can rebuild that list and then refresh.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.Head;

import java.util.List;

/**
 * The built-in heads with their names; the selected one is marked.
 */
class DefaultHeadSelAdapter extends BaseListAdapter {

    final DefaultHeadSelActivity activity;

    DefaultHeadSelAdapter(DefaultHeadSelActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_default_head;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // getHeadIndex is used as a drawable resource id passed to setImageResource, not as a list
        // position.
        Head head = activity.heads.get(position);
        ((ImageView) holder.findView(R.id.item_default_head_image)).setImageResource(head.getHeadIndex());
        TextView name = holder.findView(R.id.item_default_head_name);
        name.setText(head.getHeadName());
        // Boolean.TRUE.equals treats a null flag as unselected, and both branches set a
        // background, so a recycled cell never keeps an earlier highlight.
        convertView.setBackgroundResource(Boolean.TRUE.equals(head.getSelected()) ? R.color.main_tab_checked : R.color.background_white);
        return convertView;
    }

    @Override
    public int getCount() {
        return activity.heads.size();
    }
}
