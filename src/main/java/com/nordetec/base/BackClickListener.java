package com.nordetec.base;

import android.view.View;

/**
 * Despite its name, a click here calls onRetry.
 */
class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onRetry();
	}

}
