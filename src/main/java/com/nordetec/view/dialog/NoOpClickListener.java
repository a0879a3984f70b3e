/*
 * Click handler that keeps a SignNotifyDialog reference but does nothing when clicked.
 */
package com.nordetec.view.dialog;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final SignNotifyDialog dialog;

	NoOpClickListener(SignNotifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
	}
}
