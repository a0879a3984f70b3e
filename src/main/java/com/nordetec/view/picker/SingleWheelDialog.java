/*
 * Titled popup with one string wheel. The constructor inflates the wheel layout into the base
 * class's content area, fills it from items_ and starts at index 0. SingleWheelChangedListener
 * keeps selected[0] and selectedIndex in step as the wheel moves, and callers read these public
 * fields.
 */
package com.nordetec.view.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.nordetec.R;
import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.adapter.ArrayWheelAdapter;

public class SingleWheelDialog extends TitlePopupWindow {
	private Context context;
	String[] items = new String[0];
	/**
	 * A one-element array, so the listener can write the chosen string into it.
	 */
	public String[] selected = new String[1];
	public Integer selectedIndex = 0;
	private View wheelView;

	public SingleWheelDialog(Context context, String[] items_, String title) {
		super(context);
		this.context = context;
		items = items_;
		// The base class was built with layout id 0, so this wheel view is added to contentLayout
		// by hand instead.
		wheelView = inflateView(context, R.layout.wheel_single_layout);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		contentLayout.addView(wheelView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setTitle(title);
		setupWheel(items);
	}

	private View inflateView(Context context, int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(layoutId, null);
	}

	private void setupWheel(String[] item) {
		WheelView singleWheel = (WheelView) wheelView.findViewById(R.id.single_wheel_view);
		singleWheel.setVisibleItems(6);
		ArrayWheelAdapter<String> wa = new ArrayWheelAdapter<String>(context, item);
		wa.setTextSize(18);
		singleWheel.setViewAdapter(wa);
		singleWheel.addChangingListener(new SingleWheelChangedListener(this, singleWheel));
		singleWheel.setCurrentItem(0);

		// Seeds the selection before any wheel change; an empty items array throws
		// ArrayIndexOutOfBoundsException here.
		selected[0] = items[singleWheel.getCurrentItem()];
	}
}
