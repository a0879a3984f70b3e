/*
 * Click listener that forwards any click to the activity's onRefresh.
 */
package com.nordetec.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BaseActivity activity;

	RefreshClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onRefresh();
	}

}
