/*
 * Click handler that uses the dialog's context to start LoginActivity with an empty Bundle, apply
 * a forward transition, then call finishAllActivities on the application.
 */
package com.nordetec.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nordetec.activity.LoginActivity;
import com.nordetec.base.BaseApplication;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

class LogoutClickListener implements View.OnClickListener {
	final SignNotifyDialog dialog;

	LogoutClickListener(SignNotifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// 通过bundle传参
		IntentUtils.startActivity(dialog.context, LoginActivity.class, bundle);

		// The context must be an Activity, or this cast throws ClassCastException.
		AppUtil.applyForwardTransition((Activity) dialog.context);

		BaseApplication.fromActivity((Activity) dialog.context).finishAllActivities();
	}
}
