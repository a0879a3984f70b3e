/*
 * Returns MapListActivity's selected point of interest to the caller. On click it puts the
 * address, longitude and latitude of poiList's entry at selectedIndex into the result Intent and
 * finishes, or shows a toast asking to locate again if poiList is empty.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordetec.utils.AppUtil;

/**
 * Confirm button click event.
 */
class MapListConfirmClickListener implements View.OnClickListener {
    final MapListActivity activity;

    MapListConfirmClickListener(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // selectedIndex must be a valid index into poiList or get throws.
        if (activity.poiList.size() > 0) {
            bundle.putString("address", activity.poiList.get(activity.selectedIndex).address);
            // Longitude and latitude go out as strings under jingdu and weidu, made by
            // concatenating with an empty string.
            bundle.putString("jingdu", activity.poiList.get(activity.selectedIndex).location.longitude
                    + "");
            bundle.putString("weidu", activity.poiList.get(activity.selectedIndex).location.latitude + "");
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            AppUtil.showToast(activity, "获取定位数据失败，请重新定位");
        }
    }
}
