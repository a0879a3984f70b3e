/*
 * Click handler for one AchievementAdapter row that opens AddReceivedPaymentsActivity for that
 * row's order id, started for a result with request code 11.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AgentOrderPaymentClickListener  implements View.OnClickListener {
    final AchievementAdapter adapter;
    final int position;

    AgentOrderPaymentClickListener(AchievementAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AddReceivedPaymentsActivity.class);
        Bundle b = new Bundle();
        // The position indexes adapter.activity.pageRecords at click time, so that list must still
        // match the rows on screen.
        b.putInt("recordId", adapter.activity.pageRecords.get(position).getOrderId());
        intent.putExtras(b);
        adapter.activity.startActivityForResult(intent, 11);
    }
}
