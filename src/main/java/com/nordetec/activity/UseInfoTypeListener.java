/*
 * Copies the account-type radio choice into the activity's user as the literal text 厂家 (factory)
 * or 经销商 (dealer). Any other id leaves the type as it was.
 */
package com.nordetec.activity;

import android.widget.RadioGroup;

import com.nordetec.R;

class UseInfoTypeListener implements RadioGroup.OnCheckedChangeListener {
    final UseInfoActivity activity;

    UseInfoTypeListener(UseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_use_info_factory:
                activity.user.setType("厂家");
                break;
            case R.id.activity_use_info_agency:
                activity.user.setType("经销商");
                break;
            default:
                break;
        }
    }
}
