/*
 * Restores the host activity's window to full opacity when a popup is dismissed by setting its
 * alpha back to 1.
 */
package com.nordetec.base;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 按钮筛选分类弹窗关闭监听
 *
 */
public class ActivityPopDismissListener implements PopupWindow.OnDismissListener {

	final BaseFilterPopActivity activity;
	
	public ActivityPopDismissListener(BaseFilterPopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// The params are written back with setAttributes because changing alpha alone does not
		// update the window.
		WindowManager.LayoutParams params = activity.activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.activity.getWindow().setAttributes(params);
	}

}
