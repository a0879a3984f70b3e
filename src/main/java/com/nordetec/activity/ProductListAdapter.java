/*
 * Draws each product row: its name, a no-data label shown only when the product has no symptoms,
 * and a GridView of symptom names fed by a new ProductSymptomAdapter. Row count and data come from
 * activity.productList, so when ProductListCallback updates that list and calls
 * notifyDataSetChanged, the list is redrawn.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * 展示商品列表
 */
class ProductListAdapter extends BaseListAdapter {
	
	final BrokerProductActivity activity;
	
	public ProductListAdapter(BrokerProductActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.productList.size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_broker_product;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		((TextView) holder.findView(R.id.item_broker_product_name))
			.setText(ValueUtil.firstNonEmptyOrEmpty(activity.productList.get(position).getProductName()));
		((TextView) holder.findView(R.id.item_broker_product_no_data_text))
			.setVisibility(activity.productList.get(position).getSymptoms().size() == 0 ? View.VISIBLE : View.GONE);
		GridView gridView = (GridView) holder.findView(R.id.item_broker_product_grid_view);
		// A fresh adapter is built on each bind, so activity.symptomAdapter refers to whichever
		// row was bound last.
		activity.symptomAdapter = new ProductSymptomAdapter(activity, context, 
				activity.productList.get(position).getSymptoms());
		gridView.setAdapter(activity.symptomAdapter);
		// 设置GridView的高度，该方法必须放在setAdapter()之后
		LayoutUtil.fitGridViewHeight(gridView);
		return convertView;
	}

}
