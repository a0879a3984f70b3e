package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;

/**
 * Adds a symptom with the typed text and refuses blank input.
 */
class NewSymptomSubmitListener implements View.OnClickListener{

    final NewSelSymptomActivity activity;

    NewSymptomSubmitListener(NewSelSymptomActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Blank or null text only shows a prompt toast and sends no request.
        if(ValueUtil.isBlankOrNull(activity.searchEdit.getText().toString())){
            AppUtil.showToast(activity, "请输入内容");
        }else {
            activity.addSymptom(activity.searchEdit.getText().toString());
        }
    }
}
