/*
 * Resets page to 1 before reloading with REFRESH. The reply then clears shopList instead of
 * appending, and a failure shows the no-data layout.
 */
package com.nordetec.activity;

import android.view.View;

/**
 * Retry tap on the empty layout: reloads from page 1.
 */
class SelBrokerShopRefreshClickListener implements View.OnClickListener {

    final SelBrokerShopActivity activity;

    SelBrokerShopRefreshClickListener(SelBrokerShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.page = 1;
        activity.loadShops(SelBrokerShopActivity.RefreshType.REFRESH);
    }
}
