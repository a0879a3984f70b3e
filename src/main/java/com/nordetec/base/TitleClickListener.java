package com.nordetec.base;

import android.view.View;

/**
 * Sends a click on the title to the activity's onRetry.
 */
class TitleClickListener implements View.OnClickListener {
	final BaseActivity activity;

	TitleClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// onRetry does nothing unless the screen overrides it.
		activity.onRetry();
	}

}
