/*
 * Opens an appointment for editing when a row is tapped. It picks AppointShopActivity for flag 1
 * and AppointMemberActivity otherwise, passes the id with isEdit set to true, and starts the
 * activity for a result with request code 11.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AppointmentItemClickListener implements AdapterView.OnItemClickListener {

	final AllAppointmentActivity activity;

	AppointmentItemClickListener(AllAppointmentActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored and list positions run one ahead of routeItems, so position 1 maps
		// to index 0.
		if (position > 0) {
			Class activityClass = null;
			if (activity.routeItems.get(position - 1).getFlag() == 1) {
				activityClass = AppointShopActivity.class;
			} else {
				activityClass = AppointMemberActivity.class;
			}
			Intent intent = new Intent(activity,activityClass);
            Bundle bundle = new Bundle();
            bundle.putInt("id",
            		activity.routeItems.get(position - 1).getId());
			bundle.putBoolean("isEdit", true);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 11);
		}
	}

}
