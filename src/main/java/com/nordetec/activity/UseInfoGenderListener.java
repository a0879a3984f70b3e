/*
 * Copies the gender radio choice into the activity's user object. The man button sets 1 and the
 * women button sets 2; any other id leaves the gender unchanged.
 */
package com.nordetec.activity;

import android.widget.RadioGroup;

import com.nordetec.R;

class UseInfoGenderListener implements RadioGroup.OnCheckedChangeListener {
    final UseInfoActivity activity;

    UseInfoGenderListener(UseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_use_info_man:
                activity.user.setGender(1);
                break;
            case R.id.activity_use_info_women:
                activity.user.setGender(2);
                break;
            default:
                break;
        }
    }
}
