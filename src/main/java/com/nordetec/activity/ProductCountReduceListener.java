/*
 * Minus button for one product row: it lowers the row's quantity by one and redraws the list.
 */
package com.nordetec.activity;

import android.view.View;

class ProductCountReduceListener implements View.OnClickListener {

	final ShipmentProductAdapter adapter;
	final int position;

	ProductCountReduceListener(ShipmentProductAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The quantity never drops below 1 here; at 1 the click does nothing.
		if (adapter.activity.products.get(position).getQuantity() > 1) {
			adapter.activity.products.get(position).setQuantity(adapter.activity.products.get(position).getQuantity() - 1);
			adapter.notifyDataSetChanged();
		}
	}
}
