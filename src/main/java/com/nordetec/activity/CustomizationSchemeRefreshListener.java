package com.nordetec.activity;

import android.view.View;

/**
 * Retry tap on the empty layout: reloads from page 1.
 */
class CustomizationSchemeRefreshListener implements View.OnClickListener {

	final CustomizationSchemeActivity activity;

	CustomizationSchemeRefreshListener(CustomizationSchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.page = 1;
		activity.loadData(CustomizationSchemeActivity.RefreshType.REFRESH);
	}

}
