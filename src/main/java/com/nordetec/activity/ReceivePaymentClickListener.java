/*
 * Starts AddReceivedPaymentsActivity for the shipment row whose button was tapped, passing that
 * record's order id as the "recordId" extra.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ReceivePaymentClickListener implements View.OnClickListener {
    final ShipmentListAdapter adapter;
    final int position;

    ReceivePaymentClickListener(ShipmentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AddReceivedPaymentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordId", adapter.activity.adapterRecords.get(position).getOrderId());
        intent.putExtras(bundle);
        // Request code 11 is the code this screen's result comes back with in the list activity's
        // onActivityResult.
        adapter.activity.startActivityForResult(intent, 11);
    }
}
