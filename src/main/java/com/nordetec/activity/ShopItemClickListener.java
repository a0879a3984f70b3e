/*
 * Opens BrokerShopDetailActivity for the tapped row of TotalAchievementActivity's list. The
 * record's shop id is passed as the "shopId" extra, and a tap on the header row does nothing.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

/**
 * 列表点击效果
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final TotalAchievementActivity activity;

    ShopItemClickListener(TotalAchievementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the list's header row, so the shown row is displayRecords[position-1].
        if(position > 0){
            Bundle bundle = new Bundle();
            bundle.putInt("shopId", activity.displayRecords.get(position-1).getShopId());
            IntentUtils.startActivity(activity, BrokerShopDetailActivity.class, bundle);
        }
    }
}
