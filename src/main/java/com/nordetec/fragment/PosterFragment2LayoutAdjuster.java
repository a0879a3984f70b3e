/*
 * Sizes the photos in PosterFragment2 from measured heights. photo1Layout and photo1View become as
 * wide as they are tall, and photo2Layout and photo2View become squares three quarters of those
 * heights.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment2LayoutAdjuster implements Runnable {

	final PosterFragment2 fragment;

	PosterFragment2LayoutAdjuster(PosterFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams paramsLayout = this.fragment.photo1Layout.getLayoutParams();
		paramsLayout.width = this.fragment.photo1Layout.getMeasuredHeight();
		this.fragment.photo1Layout.setLayoutParams(paramsLayout);

		ViewGroup.LayoutParams params = this.fragment.photo1View.getLayoutParams();
		params.width = this.fragment.photo1View.getMeasuredHeight();
		this.fragment.photo1View.setLayoutParams(params);

		ViewGroup.LayoutParams params2Layout = this.fragment.photo2Layout.getLayoutParams();
		// This reads the old measurement, because setLayoutParams above only requests a new
		// layout; a height of 401 gives 401 * 3 / 4, which truncates to 300.
		params2Layout.width = this.fragment.photo1Layout.getMeasuredHeight() * 3 / 4;
		params2Layout.height = this.fragment.photo1Layout.getMeasuredHeight() * 3 / 4;
		this.fragment.photo2Layout.setLayoutParams(params2Layout);

		ViewGroup.LayoutParams params2 = this.fragment.photo2View.getLayoutParams();
		params2.width = this.fragment.photo1View.getMeasuredHeight() * 3 / 4;
		params2.height = this.fragment.photo1View.getMeasuredHeight() * 3 / 4;
		this.fragment.photo2View.setLayoutParams(params2);

	}

}
