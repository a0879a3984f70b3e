/*
 * Click handler that restarts the record list at page 1 with a REFRESH load, which replaces the
 * shown records when the reply arrives.
 */
package com.nordetec.activity;

import android.view.View;

class MemberRecordRefreshClickListener implements View.OnClickListener{

    final MemberRecordListActivity activity;

    MemberRecordRefreshClickListener(MemberRecordListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.page = 1;
        activity.loadRecords(MemberRecordListActivity.RefreshType.REFRESH);
    }
}
