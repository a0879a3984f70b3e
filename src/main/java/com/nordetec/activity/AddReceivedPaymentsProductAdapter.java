/*
 * Lists the products of the loaded debt record, one row per product, showing its name and the
 * purchase count in parentheses. Every call reads activity.debtRecord rather than the list handed
 * to the base class. The record's products must therefore be loaded before the list is shown.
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

class AddReceivedPaymentsProductAdapter extends BaseListAdapter {
	final AddReceivedPaymentsActivity activity;

	public AddReceivedPaymentsProductAdapter(AddReceivedPaymentsActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		((TextView) holder.findView(R.id.item_shipment_detail_product_name)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.debtRecord.getProducts().get(position).getProductName()) + "( " + ValueUtil.firstNonEmptyOrEmpty(activity.debtRecord.getProducts().get(position).getBuyNum()) + " )");
		return convertView;
	}

	@Override
	public int getCount() {
		// A null debtRecord or product list throws NullPointerException here.
		return this.activity.debtRecord.getProducts().size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_shipment_detail_product;
	}
}
