/*
 * Returns the tapped product type to the calling activity as the "selType" extra with RESULT_OK
 * and closes the picker. The position indexes activity.products without an offset, unlike the
 * product list, which skips position 0.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ProductTypeSelectClickListener implements OnItemClickListener {

	final BrokerProductTypeListActivity activity;
	
	ProductTypeSelectClickListener(BrokerProductTypeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("selType", activity.products.get(position));
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
