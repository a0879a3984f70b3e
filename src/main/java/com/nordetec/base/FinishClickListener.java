package com.nordetec.base;

import android.view.View;

/**
 * Closes the owning activity on click.
 */
class FinishClickListener implements View.OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
