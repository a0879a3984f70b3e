/*
 * Backs the program list of CustomizationSchemeActivity, showing each program's name, symptom name
 * and create time in an item_normal_plan row. Both the row count and every row read
 * activity.displayedPrograms rather than the list passed to the constructor. So once
 * CustomizationSchemeCallback changes that list and calls notifyDataSetChanged, the rows follow
 * it.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * Rows of the member's programs, read from activity.displayedPrograms.
 */
class CustomizationSchemeAdapter extends BaseListAdapter {

	final CustomizationSchemeActivity activity;

	public CustomizationSchemeAdapter(CustomizationSchemeActivity activity, Context context, List<?> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_normal_plan;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		TextView nameTv = (TextView) holder.findView(R.id.item_normal_plan_name);
		// Each text field goes through ValueUtil.firstNonEmptyOrEmpty before reaching setText.
		nameTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayedPrograms.get(position).getProgramName()));
		TextView symptomTv = (TextView) holder.findView(R.id.item_normal_plan_symptom);
		symptomTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayedPrograms.get(position).getSymptomName()));
		TextView timeTv = (TextView) holder.findView(R.id.item_normal_plan_time);
		timeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayedPrograms.get(position).getCreateTime()));
		return convertView;
	}

	@Override
	public int getCount() {
		// Counting displayedPrograms keeps the number of rows equal to the list bindView indexes,
		// so position never runs past its end.
		return activity.displayedPrograms.size();
	}

}
