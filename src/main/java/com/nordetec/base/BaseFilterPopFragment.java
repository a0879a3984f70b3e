package com.nordetec.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Base of a fragment with filter tabs: a checked tab box drops a list of options under its tab and
 * dims the screen; closing the list unchecks that box again.
 */
public abstract class BaseFilterPopFragment extends Fragment {

	protected Activity activity;
	private PopupWindow popup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is taken in onCreate, so togglePopup must not be called before the fragment has
		// been created.
		activity = getActivity();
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
		// Starts at 1 so the tab's own box stays checked while the other tabs are unchecked.
		for (int i = 1; i < boxes.length; i++) {
			boxes[i].setChecked(false);
		}
		dismissPopup();
		popup = BaseFilterPopActivity.showOptions(activity, anchor, options, listener, new FilterFragmentDismissListener(this, boxes));
	}

	public void dismissPopup() {
		PopupWindow open = popup;
		// Cleared before dismiss, so a dismiss listener that calls back here does nothing more.
		popup = null;
		if (open != null) {
			open.dismiss();
		}
	}

}
