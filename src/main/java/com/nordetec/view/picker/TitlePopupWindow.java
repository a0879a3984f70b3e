/*
 * Full-screen popup with a title, cancel and OK buttons and a content area. A nonzero layout id is
 * inflated into that area as customView. The window handles both buttons itself: cancel dismisses,
 * and OK calls the OnConfirmListener and then dismisses. Subclasses may rebind the OK button, as
 * BirthdayPickerDialog does.
 */
package com.nordetec.view.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.R;

/**
 * 带标题及取消、确定按钮的弹出层
 */
public class TitlePopupWindow extends PopupWindow implements View.OnClickListener {
	private OnConfirmListener confirmListener;
	private TextView titleView;
	protected RelativeLayout contentLayout;
	protected View customView;
	protected View rootView;

	public TitlePopupWindow(Context context) {
		this(context, 0);
	}

	public TitlePopupWindow(Context context, int customLayoutId) {
		super(context);
		rootView = View.inflate(context, R.layout.select_dialog_title, null);
		setContentView(rootView);
		rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
		rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.tvShowTitle);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);
		// With id 0, customView stays null and subclasses add their own views to contentLayout.
		if (customLayoutId != 0) {
			customView = View.inflate(context, customLayoutId, null);
			contentLayout.addView(customView);
		}

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Alpha 0x55 is 85 out of 255, so the dim black is about one third opaque.
		setBackgroundDrawable(new ColorDrawable(0x55000000));// 半透明色
		setFocusable(true);
		// With focus on and outside touches off, only the buttons or dismiss close the window.
		setOutsideTouchable(false);
		setContentView(rootView);
	}

	public void showAtBottom(View v) {
		// Shows the window at the bottom of v's window with no offset.
		super.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void setConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	protected void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_ok:
			// setConfirmListener must have been called first, or confirmListener is null here.
			confirmListener.onConfirm();
			dismiss();
			break;
		default:
			break;
		}
	}
}
