/*
 * Lists every entry of MainBusinessActivity.businessTypes as a check box row. Each row is checked
 * when its type is already in selectedBusiness, and it gets a BusinessCheckChangeListener that
 * writes later changes back to that list.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

class BusinessListAdapter extends BaseListAdapter {

    final MainBusinessActivity activity;

    public BusinessListAdapter(MainBusinessActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_business;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        CheckBox check_box = (CheckBox) holder.findView(R.id.item_main_business_check_box);
        check_box.setText(ValueUtil.firstNonEmptyOrEmpty(activity.businessTypes[position]));

        // A recycled row's listener is removed first, so setting the state does not change the
        // selection; selected items are checked and the rest unchecked.
        check_box.setOnCheckedChangeListener(null);
        // Membership is tested against the box's displayed text, so a row shows checked only when
        // that exact string is in selectedBusiness.
        check_box.setChecked(activity.selectedBusiness.contains(check_box.getText().toString()));
        // A fresh listener per bind carries this row's position, since a recycled view may have
        // served another row before.
        check_box.setOnCheckedChangeListener(new BusinessCheckChangeListener(this, position));
        return convertView;
    }

    @Override
    public int getCount() {
        // One row per business type; the count reads the array, not the list given to the
        // constructor.
        return activity.businessTypes.length;
    }
}
