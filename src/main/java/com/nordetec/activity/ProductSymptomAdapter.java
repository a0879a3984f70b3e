/*
 * Lists the symptom names of one product inside that product's grid. It keeps its own reference to
 * the product's symptom list, so both the count and the text come from that list rather than from
 * the activity.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.Symptom;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

class ProductSymptomAdapter extends BaseListAdapter {
	
	final BrokerProductActivity activity;
	
	private List<Symptom> symptoms = new ArrayList<Symptom>();
	
	public ProductSymptomAdapter(
			BrokerProductActivity activity,
			Context context, List symptoms) {
		super(context, symptoms);
		this.activity = activity;
		this.symptoms = symptoms;
	}

	@Override
	public int getCount() {
		return symptoms.size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_product_symptom;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		TextView textView = (TextView) holder.findView(R.id.item_product_symptom_name);
		// With an empty list, the text is left as the layout provides it instead of indexing into
		// nothing.
		if(symptoms.size() > 0) {
			textView.setText(ValueUtil.firstNonEmptyOrEmpty(symptoms.get(position).getSymptomName()));
		}
		return convertView;
	}
}
