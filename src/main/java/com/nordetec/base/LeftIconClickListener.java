/*
 * Click listener that calls the activity's goBack on any click.
 */
package com.nordetec.base;

import android.view.View;

class LeftIconClickListener implements View.OnClickListener {
	final BaseActivity activity;

	LeftIconClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}

}
