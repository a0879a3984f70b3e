/*
 * Makes photo1Layout and photo1View in PosterFragment12 square by setting each width to its own
 * measured height, while the heights stay as set.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment12SquarePhoto1Layout implements Runnable {

	final PosterFragment12 fragment;

	PosterFragment12SquarePhoto1Layout(PosterFragment12 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams paramsLayout = this.fragment.photo1Layout.getLayoutParams();
		// This needs a finished measure pass, since before it the measured height is 0; a height
		// of 320 gives a width of 320.
		paramsLayout.width = this.fragment.photo1Layout.getMeasuredHeight();
		this.fragment.photo1Layout.setLayoutParams(paramsLayout);

		ViewGroup.LayoutParams params = this.fragment.photo1View.getLayoutParams();
		params.width = this.fragment.photo1View.getMeasuredHeight();
		this.fragment.photo1View.setLayoutParams(params);

	}

}
