/*
 * Switches PlanListActivity between two plan tabs: either radio button clears keyword, resets page
 * to 1, sets planType and reloads with REFRESH.
 */
package com.nordetec.activity;

import android.widget.RadioGroup;

import com.nordetec.R;

class PlanTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PlanListActivity activity;

    PlanTabCheckedListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id matching neither tab does nothing.
        switch(checkedId) {
            case R.id.activity_plan_list_tab_member:
                activity.keyword = "";
                activity.page = 1;
                // LoadProgramListCallback fills the normal lists for planType 0 and the custom
                // lists for any other value, so 1 selects the custom set.
                activity.planType = 0;
                activity.loadPlans(PlanListActivity.RefreshType.REFRESH);
                break;
            case R.id.activity_plan_list_tab_common:
                activity.keyword = "";
                activity.page = 1;
                activity.planType = 1;
                activity.loadPlans(PlanListActivity.RefreshType.REFRESH);
                break;
        }
    }
}
