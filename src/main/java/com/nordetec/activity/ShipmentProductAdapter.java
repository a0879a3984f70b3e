/*
 * List adapter for the products on the add-shipment screen. Each row is read from
 * activity.products. Its minus, plus and delete controls get listeners that carry the row's
 * position.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

class ShipmentProductAdapter extends BaseListAdapter {

	final AddShipmentActivity activity;

	public ShipmentProductAdapter(AddShipmentActivity activity, Context context, List<?> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_shipment_product;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		ImageView deleteImg = (ImageView) holder.findView(R.id.item_shipment_product_delete_img);
		TextView nameTv = (TextView) holder.findView(R.id.item_shipment_product_name);
		nameTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.products.get(position).getProductName()));
		TextView minusTv = (TextView) holder.findView(R.id.item_shipment_product_num_reduce);
		TextView numberTv = (TextView) holder.findView(R.id.item_shipment_product_num);
		numberTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.products.get(position).getQuantity()));
		TextView plusTv = (TextView) holder.findView(R.id.item_shipment_product_num_add);

		// New listeners are made on every bind so each one holds the row's current position. After
		// a delete, the rebind gives later rows their shifted index.
		minusTv.setOnClickListener(new ProductCountReduceListener(this, position));
		plusTv.setOnClickListener(new ProductCountAddListener(this, position));
		deleteImg.setOnClickListener(new ProductDeleteListener(this, position));
		return convertView;
	}

	@Override
	public int getCount() {
		// The count follows activity.products, so edits made by the listeners show after
		// notifyDataSetChanged.
		return activity.products.size();
	}

}
