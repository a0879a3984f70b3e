/*
 * Selects the category captured at bind time. It stores the category's name and productId on the
 * activity, redraws the buttons so the highlight moves, then reloads products from page 1.
 */
package com.nordetec.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.nordetec.activity.BrokerProductActivity.RefreshType;

class ProductTypeClickListener implements OnClickListener {

	final ProductTypeAdapter adapter;
	final int position;
	
	ProductTypeClickListener(ProductTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.typeKeyword = adapter.activity.typeList.get(position).getTypeName();
		adapter.activity.typeId = adapter.activity.typeList.get(position).getProductId();
		// This comes after typeKeyword is set, because bindView compares each button against it.
		adapter.notifyDataSetChanged();
		adapter.activity.pageNumber = 1;
		adapter.activity.loadProducts(RefreshType.REFRESH);
	}

}
