/*
 * Holds the message until onCreate, then builds the view there and wires the two buttons to
 * LogoutClickListener and NoOpClickListener, each given this dialog.
 */
package com.nordetec.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nordetec.R;

/**
 * Tells the user that the session has ended (reply code 6) and offers to log in again.
 */
public class SignNotifyDialog extends Dialog {

	public final Context context;

	private final String message;

	public SignNotifyDialog(Context context, String message) {
		super(context);
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call has to come before setContentView, because a window feature can't be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sign_notify);
		// A touch outside the dialog closes it, as the cancel button does.
		setCanceledOnTouchOutside(true);
		((TextView) findViewById(R.id.dialog_sign_notify_message)).setText(message);
		findViewById(R.id.dialog_sign_notify_login).setOnClickListener(new LogoutClickListener(this));
		findViewById(R.id.dialog_sign_notify_cancel).setOnClickListener(new NoOpClickListener(this));
	}

}
