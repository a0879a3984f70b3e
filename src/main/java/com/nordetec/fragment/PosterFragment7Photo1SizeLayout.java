/*
 * Sizes photo1View in PosterFragment7 as a fraction of the measured size of photoLayout.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment7Photo1SizeLayout implements Runnable {

	final PosterFragment7 fragment;

	PosterFragment7Photo1SizeLayout(PosterFragment7 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = this.fragment.photo1View.getLayoutParams();
		// Integer division truncates here, so a 500 by 801 photoLayout gives a 300 by 560 photo.
		params.width = this.fragment.photoLayout.getMeasuredWidth() * 3 / 5;
		params.height = this.fragment.photoLayout.getMeasuredHeight() * 7 / 10;
		this.fragment.photo1View.setLayoutParams(params);
	}

}
