/*
 * Handles a tap on MapActivity's POI list. Once poiList has more than one entry, it marks the
 * tapped position as selected, redraws the list and finishes with that entry's address, longitude
 * and latitude as the result.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.AppUtil;

/**
 * POI item click event.
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final MapActivity activity;

    PoiItemClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With only one entry, such as the single fix MapLocationListener appends, taps are
        // ignored. Unlike the MapList variant, position is used directly as the poiList index.
        if (activity.poiList.size() > 1) {
            activity.selectedIndex = position;
            activity.poiAdapter.setSelectedIndex(position);
            activity.poiAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (activity.poiList.size() > 0) {
                bundle.putString("address", activity.poiList.get(activity.selectedIndex).address);
                bundle.putString("jingdu", activity.poiList.get(activity.selectedIndex).location.longitude + "");
                bundle.putString("weidu", activity.poiList.get(activity.selectedIndex).location.latitude + "");
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                // The result is returned as soon as a row is tapped, without the confirm button.
                activity.finish();
            } else {
                AppUtil.showToast(activity, "获取定位数据失败，请重新定位");
            }
        }
    }
}
