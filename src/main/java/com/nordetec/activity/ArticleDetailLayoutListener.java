package com.nordetec.activity;

import android.graphics.Rect;
import android.view.View;

/**
 * Hides the title bar while the soft keyboard covers the lower part of the window, so the page
 * stays in view above the comment bar; shows it again once the keyboard is gone.
 */
class ArticleDetailLayoutListener implements View.OnLayoutChangeListener {
    final ArticleDetailWebActivity activity;

    ArticleDetailLayoutListener(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The full height is taken once, at the first layout, and is kept as the reference after
        // that.
        if (activity.decorViewHeight == 0) activity.decorViewHeight = bottom - top;
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        // If the keyboard hides more than a third of the window, the title is hidden. For example,
        // with a height of 1800 and frame.bottom at 1000, 800 > 600 gives GONE.
        activity.titleLayout.setVisibility(activity.decorViewHeight - frame.bottom > activity.decorViewHeight / 3 ? View.GONE : View.VISIBLE);
    }
}
