package com.nordetec.view.wheel.wheel.adapter;

import android.content.Context;

/**
 * Wheel items for the numbers min..max, each followed by a label such as "年".
 */
public class NumLabelWheelAdapter extends ArrayWheelAdapter<Integer> {
	private String label = "";

	public NumLabelWheelAdapter(Context context, int min, int max) {
		super(context, range(min, max));
	}

	private static Integer[] range(int min, int max) {
		// Both ends are included: min 2000 and max 2002 give three items. max = min - 1 gives
		// none, and a lower max fails with a negative array size.
		Integer[] values = new Integer[max - min + 1];
		for (int i = 0; i < values.length; i++)
			values[i] = min + i;
		return values;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public CharSequence getItemText(int index) {
		return super.getItemText(index) + label;
	}
}
