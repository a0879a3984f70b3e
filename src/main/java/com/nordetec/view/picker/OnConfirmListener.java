/*
 * Callback that TitlePopupWindow runs on an OK click, just before it dismisses.
 */
package com.nordetec.view.picker;

public interface OnConfirmListener {
	public void onConfirm();
}
