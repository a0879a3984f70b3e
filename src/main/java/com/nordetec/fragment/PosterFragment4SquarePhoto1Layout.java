/*
 * Turns photo1View in PosterFragment4 into a fixed square whose side is the height it was measured
 * at.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment4SquarePhoto1Layout implements Runnable {

	final PosterFragment4 fragment;

	PosterFragment4SquarePhoto1Layout(PosterFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = this.fragment.photo1View.getLayoutParams();
		params.width = this.fragment.photo1View.getMeasuredHeight();
		// The height is pinned as well, so a measured 280 becomes a fixed 280 by 280.
		params.height = this.fragment.photo1View.getMeasuredHeight();
		this.fragment.photo1View.setLayoutParams(params);
	}

}
