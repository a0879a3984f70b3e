/*
 * Closes NPosterActivity's share dialog on click; the null and isShowing checks make a click with
 * no dialog, or a hidden one, do nothing.
 */
package com.nordetec.activity;

import android.view.View;

class NPosterDismissClickListener implements View.OnClickListener{

    final NPosterActivity activity;

    NPosterDismissClickListener(NPosterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.shareDialog != null && activity.shareDialog.isShowing()){
            activity.shareDialog.dismiss();
        }
    }
}
