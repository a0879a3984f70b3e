package com.nordetec.view.ViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable PhotoView pages: PhotoView's pinch can make ViewPager throw
 * "pointerIndex out of range" while intercepting, so that exception is ignored here.
 */
public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false lets the PhotoView page keep the gesture, and the failing event is
			// dropped.
			return false;
		}
	}
}
