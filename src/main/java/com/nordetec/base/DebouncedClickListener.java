/*
 * Drops clicks that come too soon after the previous one and passes the rest to onSingleClick.
 */
package com.nordetec.base;

import android.view.View;

/**
 * 防暴力点击监听
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
	/**
	 * Static, so every instance shares this one timestamp, and a click on one view can suppress a
	 * quick click on another.
	 */
	private static long lastClickTime;
	/**
	 * 反抖动临界时间
	 */
	private long intervalMillis;
	
	public DebouncedClickListener(long intervalMillis) {
		super();
		this.intervalMillis = intervalMillis;
	}

	/**
	 * 非重复点击
	 */
	public abstract void onSingleClick(View view);
	
	/**
	 * 判断是否重复点击,避免暴力操作
	 */
	public boolean isFastClick(View view) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // With an interval of 500, clicks at 1000 and 1300 differ by 300, so the second counts as
        // fast. The time is still recorded, so steady tapping stays suppressed. It starts at 0, so
        // the first click always passes.
        if ((currentClickTime - lastClickTime) >= intervalMillis) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
	
	@Override
	public void onClick(View view) {
		if (!isFastClick(view)) {
			onSingleClick(view);
		}
	}
	
}
