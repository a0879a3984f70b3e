package com.nordetec.activity;

import com.nordetec.view.dialog.PromptDialog;
import com.nordetec.view.dialog.PromptListener;

/**
 * Prompt listener for the member detail screen; confirming reloads the records, cancelling only
 * closes the dialog.
 */
class MemberDetailDialogListener implements PromptListener{

    final MemberDetailActivity activity;

    MemberDetailDialogListener(MemberDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSure(PromptDialog dialog) {
        // Records are reloaded before the dialog is dismissed.
        activity.loadRecords();
        dialog.dismiss();
    }

    @Override
    public void onCancel(PromptDialog dialog) {
        dialog.dismiss();
    }
}
