/*
 * Shows a message with a cancel button and a sure button. Without a listener, either button only
 * closes the dialog. Once a PromptListener is set, the dialog stays open and the listener decides
 * when to close it.
 */
package com.nordetec.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;

/**
 * Confirmation dialog: a message with a cancel button and a sure button carrying the given text.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
	private PromptListener listener;

	public PromptDialog(Context context, int theme, String message, String sureText) {
		super(context, theme);
		setContentView(R.layout.dialog_prompt);
		((TextView) findViewById(R.id.dialog_prompt_message)).setText(message);
		TextView sure = (TextView) findViewById(R.id.dialog_prompt_sure);
		sure.setText(sureText);
		sure.setOnClickListener(this);
		findViewById(R.id.dialog_prompt_cancel).setOnClickListener(this);
	}

	/**
	 * Can be called any time before a tap. Passing null brings back the close-only behaviour.
	 */
	public void setListener(PromptListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The sure button is told apart by its id, so any other view using this listener counts as
		// cancel.
		if (listener == null)
			dismiss();
		else if (v.getId() == R.id.dialog_prompt_sure)
			listener.onSure(this);
		else
			listener.onCancel(this);
	}
}
