/*
 * Opens the detail screen for a tapped row, passing the row's id in the extras. The customer tab
 * opens a member detail and the shop tab opens a shop detail.
 */
package com.nordetec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.activity.BrokerShopDetailActivity;
import com.nordetec.activity.MemberDetailActivity;

//客户、门店列表项的点击监听
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BrokerFilesFragment fragment;

    ListItemClickListener(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and every other row maps to position - 1 in the item list. Tapping
        // position 3 opens element 2 of customerItems or shopItems.
        if (position > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (fragment.tabIndex == 0) {
                intent = new Intent(fragment.getActivity(), MemberDetailActivity.class);
                bundle.putInt("customerId", fragment.customerItems.get(position - 1).getId());
                intent.putExtras(bundle);
                // Both screens are started for a result under the same request code 12.
                fragment.startActivityForResult(intent, 12);
            } else {
                intent = new Intent(fragment.getActivity(), BrokerShopDetailActivity.class);
                bundle.putInt("shopId", fragment.shopItems.get(position - 1).getShopId());
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 12);
            }
        }
    }
}
