/*
 * Wheel listener that copies the wheel's current index, and the string at that index in the
 * dialog's items, into selectedIndex and selected[0].
 */
package com.nordetec.view.picker;

import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.OnWheelChangedListener;

class SingleWheelChangedListener implements OnWheelChangedListener {
	final SingleWheelDialog dialog;
	final WheelView wheel;

	SingleWheelChangedListener(SingleWheelDialog dialog, WheelView wheel) {
		this.dialog = dialog;
		this.wheel = wheel;
	}

	@Override
	public void onChanged(WheelView wheel, int from, int to) {
		this.dialog.selected[0] = dialog.items[this.wheel.getCurrentItem()];
		this.dialog.selectedIndex = this.wheel.getCurrentItem();
	}
}
