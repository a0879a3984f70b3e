/*
 * Click listener that closes PosterActivity's share dialog only when it exists and is showing, so
 * a click before the dialog is created does nothing.
 */
package com.nordetec.activity;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

    final PosterActivity activity;

    DismissPopupClickListener(PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.shareDialog!=null && activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
    }
}
