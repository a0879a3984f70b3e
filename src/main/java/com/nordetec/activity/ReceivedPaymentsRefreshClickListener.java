/*
 * Reloads the received-payments list from the first page: pageNumber goes back to 1 before
 * loadRecords is called with REFRESH.
 */
package com.nordetec.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.nordetec.activity.BrokerReceivedPaymentsListActivity.RefreshType;

class ReceivedPaymentsRefreshClickListener implements OnClickListener {

	final BrokerReceivedPaymentsListActivity activity;
	
	ReceivedPaymentsRefreshClickListener(BrokerReceivedPaymentsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pageNumber = 1;
		activity.loadRecords(RefreshType.REFRESH);
	}

}
