/*
 * Retry click for the appointment list: it resets pageIndex to 1 and reloads with REFRESH, so the
 * first page replaces the list.
 */
package com.nordetec.activity;

import android.view.View;

class AppointmentRefreshClickListener implements View.OnClickListener {

	final AllAppointmentActivity activity;

	AppointmentRefreshClickListener(AllAppointmentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = 1;
		activity.loadData(AllAppointmentActivity.RefreshType.REFRESH);
	}

}
