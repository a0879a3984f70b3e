/*
 * Shows each tag string as a check box whose state mirrors activity.checkedItems, and keeps that
 * collection in step as boxes are toggled. During binding the old listener is cleared before
 * setChecked, so restoring a recycled box's state never fires the previous row's listener or edits
 * checkedItems.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;

import java.util.List;

/**
 * The tags as check boxes; checking one adds it to the screen's checked items, unchecking removes it.
 */
class FunctionTagAdapter extends BaseListAdapter<String> {

    final FunctionTagActivity activity;

    FunctionTagAdapter(FunctionTagActivity activity, Context context, List<String> items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_function_tag;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final String item = getItem(position);
        // activity.checkBox is overwritten on every bind, so it points at whichever box was bound
        // last.
        activity.checkBox = holder.findView(R.id.item_function_tag_check_box);
        activity.checkBox.setOnCheckedChangeListener(null);
        activity.checkBox.setText(item);
        activity.checkBox.setChecked(activity.checkedItems.contains(item));
        activity.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Removing before a possible add keeps a repeated check from storing the tag twice
                // when checkedItems is a list.
                activity.checkedItems.remove(item);
                if (checked) {
                    activity.checkedItems.add(item);
                }
            }
        });
        return convertView;
    }
}
