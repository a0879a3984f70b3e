/*
 * Shares the poster through the activity's share method with argument 0, then closes the share
 * dialog if it is present and showing.
 */
package com.nordetec.activity;

import android.view.View;

class PosterShareSessionClickListener implements View.OnClickListener {

    final PosterActivity activity;

    PosterShareSessionClickListener(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeChat(0);
        if(activity.shareDialog!=null && activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
    }
}
