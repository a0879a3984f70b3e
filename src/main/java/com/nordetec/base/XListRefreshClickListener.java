/*
 * Click listener that resets the activity's page to 1 and reloads with RefreshType.REFRESH, so the
 * first page is fetched again.
 */
package com.nordetec.base;

import android.view.View;

class XListRefreshClickListener implements View.OnClickListener {
	final BaseXListActivity activity;

	XListRefreshClickListener(BaseXListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.page = 1;
		activity.loadData(RefreshType.REFRESH);
	}

}
