/*
 * Runs a member search when the keyboard's search action fires, copying the search box text into
 * keyword and then calling loadMembers.
 */
package com.nordetec.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MemberSearchEditorListener implements TextView.OnEditorActionListener{

    final MemberSelectorActivity activity;

    MemberSearchEditorListener(MemberSelectorActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchEdit.getText().toString();
            activity.loadMembers();
            // Returning true consumes the search action; any other action returns false and gets
            // default handling.
            return true;
        }
        return false;
    }
}
