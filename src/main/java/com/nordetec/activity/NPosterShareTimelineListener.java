/*
 * Share button that calls shareToWeChat(1) on NPosterActivity, then closes the share dialog if it
 * exists and is showing; the share starts before the dialog closes.
 */
package com.nordetec.activity;

import android.view.View;

class NPosterShareTimelineListener implements View.OnClickListener{

    final NPosterActivity activity;

    NPosterShareTimelineListener(NPosterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.shareToWeChat(1);
        if(activity.shareDialog != null && activity.shareDialog.isShowing()){
            activity.shareDialog.dismiss();
        }
    }
}
