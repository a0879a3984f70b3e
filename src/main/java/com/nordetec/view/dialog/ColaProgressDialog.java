package com.nordetec.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.nordetec.R;

/**
 * Small progress box shown while a form is being sent; its box is the view R.id.colaprogress.
 */
public class ColaProgressDialog extends Dialog {

	public ColaProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cola_progress);
		// A transparent window background, so only the layout's box shows and the default dialog
		// frame does not.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/** Shows a progress dialog with the message (hidden when empty); indeterminate is always true here. */
	public static ColaProgressDialog showProgress(Context context, String message, boolean indeterminate, boolean cancelable,
			OnCancelListener cancelListener) {
		ColaProgressDialog dialog = new ColaProgressDialog(context);
		TextView text = (TextView) dialog.findViewById(R.id.dialog_cola_progress_message);
		text.setText(message);
		// A null or empty message hides the text, leaving just the progress box.
		text.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
		dialog.setCancelable(cancelable);
		// Runs only when the dialog is cancelled, which needs cancelable true. dismiss() does not
		// call it.
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
