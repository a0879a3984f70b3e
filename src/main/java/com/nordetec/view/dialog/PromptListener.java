package com.nordetec.view.dialog;

/**
 * The two buttons of a PromptDialog; each is expected to dismiss the dialog itself.
 */
public interface PromptListener {
	/**
	 * The dialog stays open unless the listener dismisses it.
	 */
	void onSure(PromptDialog dialog);

	void onCancel(PromptDialog dialog);
}
