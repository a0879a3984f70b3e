/*
 * In select mode, tapping a product returns it to the caller as the "product" extra with RESULT_OK
 * and closes the activity. Outside select mode, a tap does nothing here.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 选择商品
 */
class ProductSelectClickListener implements OnItemClickListener {

	final BrokerProductActivity activity;
	
	ProductSelectClickListener(BrokerProductActivity activity) { 
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳过第一项，所以position需要-1
		if (position > 0) {
			if (activity.isSelectMode) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// For example, position 1 is the first product, productList[0]; position 0 is
				// skipped above.
				bundle.putSerializable("product", activity.productList.get(position - 1));
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
	}

}
