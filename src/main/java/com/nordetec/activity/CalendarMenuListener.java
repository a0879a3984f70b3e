/*
 * Menu handler for the calendar screen. Item 0 opens the shop appointment picker and item 1 the
 * member appointment picker. Both use request code 11, so the calendar activity receives either
 * choice in onActivityResult under the same code.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nordetec.view.popup.ActionItem;
import com.nordetec.view.popup.OnItemSelectedListener;

/**
 * 日历页菜单：选择预约机构或预约会员
 */
class CalendarMenuListener implements OnItemSelectedListener {
    private final CalendarActivity activity;

    CalendarMenuListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionItem item, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Any other position starts nothing.
        switch (position) {
            case 0 :
                intent = new Intent(activity, AppointShopActivity.class);
                activity.startActivityForResult(intent, 11);
                break;
            case 1 :
                intent = new Intent(activity, AppointMemberActivity.class);
                activity.startActivityForResult(intent, 11);
                break;
        }
    }
}
