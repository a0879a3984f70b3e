/*
 * Keeps the customer's sex in step with the gender radio group: the two known button ids store the
 * Chinese word for male or female, and any other id, such as -1 when the check is cleared, leaves
 * it unchanged.
 */
package com.nordetec.activity;

import android.widget.RadioGroup;

import com.nordetec.R;

class MemberGenderListener implements RadioGroup.OnCheckedChangeListener {
    final AddMemberFilesActivity activity;

    MemberGenderListener(AddMemberFilesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.add_member_files_man:
                activity.customer.setSex("男");
                break;
            case R.id.add_member_files_women:
                activity.customer.setSex("女");
                break;
        }
    }
}
