/*
 * Builds a vertical list of text rows, one added per ActionItem, inside a PopupWindow anchored
 * under a view. Each row's tag is its index in items, so a tap can be mapped back to its
 * ActionItem.
 */
package com.nordetec.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of ActionItems shown under an anchor view; a tap on an entry closes it and tells
 * the listener.
 */
public class ActionPopupMenu extends PopupWindow implements View.OnClickListener {
	private final Context context;
	private final LinearLayout list;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnItemSelectedListener listener;

	public ActionPopupMenu(Context context, int width, int height) {
		super(width, height);
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundResource(R.drawable.widget_dark_bg);
		setContentView(list);
		// Focusable and outside-touchable with a transparent background, so the window takes key
		// events and a touch outside it can close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addAction(ActionItem item) {
		TextView view = new TextView(context);
		// The base padding is twice the tag spacing, and the right side gets double that to leave
		// room after the text.
		int pad = context.getResources().getDimensionPixelSize(R.dimen.widget_tag_spacing) * 2;
		view.setPadding(pad, pad, pad * 2, pad);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setCompoundDrawablePadding(pad);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		view.setText(item.title);
		view.setTextColor(Color.WHITE);
		// The tag is read before the add, so it equals the new item's index. The first entry gets
		// 0, the second 1, and so on.
		view.setTag(items.size());
		view.setOnClickListener(this);
		items.add(item);
		list.addView(view);
	}

	public void setItemOnClickListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		// Closes before calling the listener, so the listener may open other windows. With no
		// listener set, a tap just closes the menu.
		dismiss();
		int position = (Integer) v.getTag();
		if (listener != null)
			listener.onItemSelected(items.get(position), position);
	}
}
