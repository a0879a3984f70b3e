package com.nordetec.view.wheel.wheel;

import com.nordetec.view.wheel.WheelView;

/**
 * Told when the current item of a WheelView changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	/**
	 * oldValue and newValue are item indexes and always differ.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
