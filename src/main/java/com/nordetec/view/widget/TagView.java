package com.nordetec.view.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.nordetec.R;

/**
 * The view of one Tag in a TagListView; it toggles on tap only when the list is checkable.
 */
public class TagView extends CheckBox {
	/**
	 * Set by TagListView.setTags; when false, taps leave the check state alone.
	 */
	boolean checkable;

	public TagView(Context context) {
		super(context);
		// No box is drawn, so only the text, background and padding remain.
		setButtonDrawable(null);
		setBackgroundResource(R.drawable.widget_tag_bg);
		setTextColor(getResources().getColorStateList(R.color.widget_tag_text));
		int pad = getResources().getDimensionPixelSize(R.dimen.widget_tag_spacing);
		setPadding(pad * 2, pad, pad * 2, pad);
	}

	@Override
	public void toggle() {
		// Only the toggle is skipped; the click still reaches the listener.
		if (checkable)
			super.toggle();
	}
}
