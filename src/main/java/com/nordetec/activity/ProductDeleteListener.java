/*
 * Delete button for one product row. It removes that product and the id at the same index in
 * selectedProductIds, then redraws the product list and refits its height.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.LayoutUtil;

class ProductDeleteListener implements View.OnClickListener {

	final ShipmentProductAdapter adapter;
	final int position;

	ProductDeleteListener(ShipmentProductAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.products.remove(adapter.activity.products.get(position));
		adapter.activity.selectedProductIds.remove(adapter.activity.selectedProductIds.get(position));
		adapter.notifyDataSetChanged();
		// Called after notifyDataSetChanged, so the height is fitted to the shorter list.
		LayoutUtil.fitListViewHeight(adapter.activity.productListView);
	}
}
