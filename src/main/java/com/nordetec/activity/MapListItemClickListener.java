/*
 * Handles a tap on a row of MapListActivity's POI list. It marks the matching entry as selected,
 * redraws the list and finishes with that entry's address, longitude and latitude as the result;
 * taps are ignored while poiList is empty.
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
class MapListItemClickListener implements AdapterView.OnItemClickListener {
    final MapListActivity activity;

    MapListItemClickListener(MapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.poiList.size() > 0) {
            // List positions are shifted down by one before indexing poiList: tapping position 3
            // selects poiList entry 2, and position 0 gives -1.
            activity.selectedIndex = position - 1;
            activity.poiAdapter.setSelectedIndex(position - 1);
            activity.poiAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (activity.poiList.size() > 0) {
                bundle.putString("address", activity.poiList.get(activity.selectedIndex).address);
                bundle.putString("jingdu", activity.poiList.get(activity.selectedIndex).location.longitude
                        + "");
                bundle.putString("weidu", activity.poiList.get(activity.selectedIndex).location.latitude + "");
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing here closes the screen right after the tap, with no separate confirm
                // step.
                activity.finish();
            } else {
                AppUtil.showToast(activity, "获取定位数据失败，请重新定位");
            }
        }
    }
}
