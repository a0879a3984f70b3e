/*
 * Runnable that makes photo2View a square whose side is two fifths of photoLayout's measured
 * height, so it must run after that layout is measured.
 */
package com.nordetec.fragment;

import android.view.ViewGroup;

class PosterFragment7Photo2SizeLayout implements Runnable {
    final PosterFragment7 fragment;

    PosterFragment7Photo2SizeLayout(PosterFragment7 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = fragment.photo2View.getLayoutParams();
        // The multiplication happens before the integer division. A measured height of 503 gives
        // 1006 / 5 = 201 pixels.
        params.width = (2 * fragment.photoLayout.getMeasuredHeight() / 5);
        params.height = (2 * fragment.photoLayout.getMeasuredHeight() / 5);
        fragment.photo2View.setLayoutParams(params);
    }
}
