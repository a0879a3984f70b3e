package com.nordetec.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the shown one, so the centred poster stands out.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		// Position 0 is the centred page and ±1 its neighbours. Scale falls linearly from 1 to
		// 0.85, e.g. 0.925 at ±0.5, and never goes below 0.85.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
