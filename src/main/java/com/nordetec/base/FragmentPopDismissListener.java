/*
 * Restores the window of the fragment's host activity to full opacity when a popup is dismissed.
 */
package com.nordetec.base;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Fragment弹窗关闭监听
 *
 */
public class FragmentPopDismissListener implements PopupWindow.OnDismissListener {
	
	final BaseFilterPopFragment fragment;

	public FragmentPopDismissListener(BaseFilterPopFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss() {
		// Alpha 1 is fully opaque; setAttributes is the call that applies the changed params.
		WindowManager.LayoutParams params = fragment.activity.getWindow().getAttributes();
		params.alpha = 1f;
		fragment.activity.getWindow().setAttributes(params);
	}

}
