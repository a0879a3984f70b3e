/*
 * Puts the tapped member into the result intent as "selCustomer", sets RESULT_OK and finishes.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped member to the caller as "selCustomer"; the list header is item 0.
 */
class SelMemberItemClickListener implements AdapterView.OnItemClickListener {
    final SelMemberActivity activity;

    SelMemberItemClickListener(SelMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Subtracts the header count to index customers. With one header, position 1 picks
        // customers[0].
        intent.putExtra("selCustomer", activity.customers.get(position - activity.listView.getHeaderViewsCount()));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
