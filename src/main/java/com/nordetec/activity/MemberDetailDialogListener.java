package com.nordetec.activity;

import com.nordetec.view.dialog.PromptDialog;
import com.nordetec.view.dialog.PromptListener;

/**
 * Prompt listener for the member detail screen; confirming deletes the customer, cancelling only
 * closes the dialog.
 */
class MemberDetailDialogListener implements PromptListener{

    final MemberDetailActivity activity;

    MemberDetailDialogListener(MemberDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSure(PromptDialog dialog) {
        // The customer is deleted before the dialog is dismissed.
        activity.deleteCustomer();
        dialog.dismiss();
    }

    @Override
    public void onCancel(PromptDialog dialog) {
        dialog.dismiss();
    }
}
