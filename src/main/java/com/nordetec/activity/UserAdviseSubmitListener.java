/*
 * On submit, rejects a blank advice text with a toast. Otherwise it copies the advice and phone
 * fields into the activity's feedback object and calls submitFeedback. The phone is copied as
 * typed, even when empty.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;

class UserAdviseSubmitListener implements View.OnClickListener {
    final UserAdviseActivity activity;

    UserAdviseSubmitListener(UserAdviseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(ValueUtil.isBlankOrNull(activity.adviseEdit.getText().toString())){
            AppUtil.showToast(activity,"请填写内容");
        }else {
            activity.feedback.setAdvise(activity.adviseEdit.getText().toString());
            activity.feedback.setPhone(activity.phoneEdit.getText().toString());
            activity.submitFeedback();
        }
    }
}
