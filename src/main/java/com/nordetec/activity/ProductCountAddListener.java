/*
 * Plus button for one product row: it raises the row's quantity by one and redraws the list,
 * stopping at 99.
 */
package com.nordetec.activity;

import android.view.View;

class ProductCountAddListener implements View.OnClickListener {

	final ShipmentProductAdapter adapter;
	final int position;

	ProductCountAddListener(ShipmentProductAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// At 99 the click does nothing and the list is not redrawn.
		if (adapter.activity.products.get(position).getQuantity() < 99) {
			adapter.activity.products.get(position).setQuantity(adapter.activity.products.get(position).getQuantity() + 1);
			adapter.notifyDataSetChanged();
		}
	}
}
