/*
 * Maps the checked button of the appointment role radio group to the label stored as the route's
 * routePeople. Each of the three known button ids writes its own fixed label. Any other id,
 * including -1 when the group is cleared, leaves routePeople as it was, so the route keeps its
 * previous or loaded value.
 */
package com.nordetec.activity;

import android.widget.RadioGroup;

import com.nordetec.R;

/**
 * 预约对象角色选择  <br/>
 */
class AppointShopRoleListener implements RadioGroup.OnCheckedChangeListener {
    final AppointShopActivity activity;

    AppointShopRoleListener(AppointShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.activity_appoint_shop_manager:
                // 店长
                this.activity.route.setRoutePeople("店长");
                break;
            case R.id.activity_appoint_shop_employee:
                // 美容师
                this.activity.route.setRoutePeople("美容师");
                break;
            case R.id.activity_appoint_shop_product_manager:
                // 库管
                this.activity.route.setRoutePeople("库管");
                break;
            default:
                break;
        }
    }
}
