package com.nordetec.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordetec.adapter.PopupListAdapter;

import java.util.List;

/**
 * Base of a screen with filter tabs: a checked tab box drops a list of options under its tab and
 * dims the screen; closing the list unchecks that box again.
 */
public abstract class BaseFilterPopActivity extends Activity {

	protected Activity activity;
	private PopupWindow popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	/**
	 * Shows the options under anchor when show is true, otherwise closes the open list. The first
	 * box is the tab's own; the others are unchecked, which closes their lists.
	 */
	public void togglePopup(boolean show, LinearLayout anchor, List<String> options, AdapterView.OnItemClickListener listener, CheckBox... boxes) {
		if (!show) {
			dismissPopup();
			return;
		}
		// Starts at 1 so the tab's own box stays checked; unchecking the others fires their
		// listeners, which close their lists.
		for (int i = 1; i < boxes.length; i++) {
			boxes[i].setChecked(false);
		}
		// Any open list is closed before a new one is made, so at most one list is open at a time.
		dismissPopup();
		popup = showOptions(activity, anchor, options, listener, new FilterActivityDismissListener(this, boxes));
	}

	/**
	 * Drops the options list under anchor and dims the window; BaseFilterPopFragment shares it.
	 */
	static PopupWindow showOptions(Activity activity, LinearLayout anchor, List<String> options, AdapterView.OnItemClickListener listener, PopupWindow.OnDismissListener onDismiss) {
		ListView list = new ListView(activity);
		list.setAdapter(new PopupListAdapter(activity, options));
		list.setOnItemClickListener(listener);
		// The last argument makes the window focusable, so it takes touches and the back key.
		PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that, on older platform versions, a touch outside can close the
		// window.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(onDismiss);
		// Dims the screen by drawing the whole window at 0.6 opacity; this method never sets it
		// back.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.6f;
		activity.getWindow().setAttributes(params);
		popup.showAsDropDown(anchor);
		return popup;
	}

	public void dismissPopup() {
		PopupWindow open = popup;
		// Cleared before dismiss, so a dismiss listener that calls dismissPopup again finds
		// nothing to close.
		popup = null;
		if (open != null) {
			open.dismiss();
		}
	}

}
