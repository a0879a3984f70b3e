package com.nordetec.view.wheel.wheel.adapter;

import android.content.Context;

/**
 * Items of a WheelView taken from an array, with the text size (sp) and colour to draw them in.
 */
public class ArrayWheelAdapter<T> {
	protected final Context context;
	/**
	 * The array is kept, not copied, so changing it changes what the wheel shows.
	 */
	private final T[] items;
	/**
	 * In sp; WheelView converts it to pixels and sizes its rows from it.
	 */
	private int textSize = 18;
	private int textColor = 0xFF333333;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// String.valueOf turns a null item into the text "null".
		return String.valueOf(items[index]);
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
