/*
 * Closes the activity's share dialog on click, and does nothing when the dialog has not been
 * created or is not showing.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * 取消点击 <br/>
 */
class ArticleDetailDismissListener implements View.OnClickListener {
    final ArticleDetailWebActivity activity;

    ArticleDetailDismissListener(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.shareDialog != null && this.activity.shareDialog.isShowing()){
            this.activity.shareDialog.dismiss();
        }
    }
}
