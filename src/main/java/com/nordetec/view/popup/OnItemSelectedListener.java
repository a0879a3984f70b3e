package com.nordetec.view.popup;

/**
 * Told which entry of an ActionPopupMenu was tapped, with its position.
 */
public interface OnItemSelectedListener {
	/**
	 * position is the order of adding, from 0.
	 */
	void onItemSelected(ActionItem item, int position);
}
