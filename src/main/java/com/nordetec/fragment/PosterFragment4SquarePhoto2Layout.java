/*
 * Turns photo2View in PosterFragment4 into a fixed square whose side is the height it was measured
 * at.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment4SquarePhoto2Layout implements Runnable {

	final PosterFragment4 fragment;

	PosterFragment4SquarePhoto2Layout(PosterFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = this.fragment.photo2View.getLayoutParams();
		params.width = this.fragment.photo2View.getMeasuredHeight();
		// The height is pinned as well, so a measured 280 becomes a fixed 280 by 280.
		params.height = this.fragment.photo2View.getMeasuredHeight();
		this.fragment.photo2View.setLayoutParams(params);

	}

}
