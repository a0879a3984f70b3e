/*
 * Opens PlanDetailActivity for the tapped plan, passing its id in the "programId" extra and
 * starting it for a result with request code 12.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PlanItemClickListener implements AdapterView.OnItemClickListener {

    final PlanListActivity activity;

    PlanItemClickListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if(position>0) {
            Intent intent = new Intent(activity, PlanDetailActivity.class);
            Bundle bundle = new Bundle();
            // Rows are shifted by one for the header, so position 3 reads index 2 of normalItems
            // when planType is 0, else of customItems.
            bundle.putInt("programId", activity.planType==0?activity.normalItems.get(position-1).getId():activity.customItems.get(position-1).getId());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 12);
        }
    }
}
