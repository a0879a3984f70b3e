/*
 * Share button that calls shareToWeibo on NPosterActivity, then closes the share dialog if it
 * exists and is showing; the share starts before the dialog closes.
 */
package com.nordetec.activity;

import android.view.View;

class NPosterShareWeiboListener  implements View.OnClickListener{

    final NPosterActivity activity;

    NPosterShareWeiboListener(NPosterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.shareToWeibo();
        if(activity.shareDialog != null && activity.shareDialog.isShowing()){
            activity.shareDialog.dismiss();
        }
    }
}
