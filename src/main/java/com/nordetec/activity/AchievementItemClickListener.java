/*
 * Opens the shipment detail screen for a tapped row of the achievement list, passing that record's
 * order id in a bundle under the key recordId.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

class AchievementItemClickListener implements AdapterView.OnItemClickListener{

	final AchievementActivity activity;

	AchievementItemClickListener(AchievementActivity context) {
		super();
		this.activity = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped and the other positions shift down by one, so tapping position 3
		// reads pageRecords index 2.
		if (position > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("recordId", activity.pageRecords.get(position - 1).getOrderId());
			IntentUtils.startActivity(activity, ShipmentDetailActivity.class, bundle);
		}
	}

}
