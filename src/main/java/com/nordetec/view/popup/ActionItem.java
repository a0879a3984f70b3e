package com.nordetec.view.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionPopupMenu: a title and an icon.
 */
public class ActionItem {
	public final CharSequence title;
	public final Drawable icon;

	public ActionItem(Context context, String title, int drawableId) {
		this.title = title;
		// The drawable is loaded once, when the item is made.
		this.icon = context.getResources().getDrawable(drawableId);
	}
}
