/*
 * Puts the tapped row's shop into the result bundle as the serializable "shop" extra, sets
 * RESULT_OK and finishes.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped shop back to the screen that asked for it.
 */
class SelBrokerShopItemClickListener implements AdapterView.OnItemClickListener {

    final SelBrokerShopActivity activity;

    SelBrokerShopItemClickListener(SelBrokerShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is not a shop and taps on it are ignored. Other rows map to shopList at position
        // minus one, so position 3 picks index 2.
        if (position > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("shop", activity.shopList.get(position - 1));
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            activity.finish();
        }
    }
}
