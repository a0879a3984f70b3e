/*
 * On the keyboard's search action, takes the EditText text as PlanListActivity's keyword, resets
 * page to 1 and reloads with REFRESH. It returns true to consume that action and false for any
 * other, leaving those to default handling.
 */
package com.nordetec.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final PlanListActivity activity;
    final EditText searchText;

    SearchEditorActionListener(PlanListActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = searchText.getText().toString();
            activity.page = 1;
            activity.loadPlans(PlanListActivity.RefreshType.REFRESH);
            return true;
        }
        return false;
    }
}
