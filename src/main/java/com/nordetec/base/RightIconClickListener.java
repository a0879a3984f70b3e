/*
 * Click listener that calls the activity's goBack on any click.
 */
package com.nordetec.base;

import android.view.View;

class RightIconClickListener implements View.OnClickListener {
	final BaseActivity activity;

	RightIconClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.goBack();
	}

}
