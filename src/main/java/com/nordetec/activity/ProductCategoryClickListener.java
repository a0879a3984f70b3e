/*
 * Switches the product list to the tapped category. It resets to page 1, stores the category's
 * productId as typeId, and reloads with REFRESH so the current list is replaced; both fields are
 * set before loadProducts runs.
 */
package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nordetec.activity.BrokerProductActivity.RefreshType;

/**
 * 选择商品类别
 */
class ProductCategoryClickListener implements OnItemClickListener {

	final BrokerProductActivity activity;
	
	ProductCategoryClickListener(BrokerProductActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pageNumber = 1;
		activity.typeId = activity.typeList.get(position).getProductId();
		activity.loadProducts(RefreshType.REFRESH);
	}

}
