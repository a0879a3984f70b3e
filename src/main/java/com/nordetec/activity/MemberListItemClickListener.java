/*
 * Row taps on MemberListByShopActivity return the tapped customer to the caller as a Serializable
 * extra named customer, and finish the activity, only while isSelecting is set; otherwise taps do
 * nothing.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MemberListItemClickListener implements AdapterView.OnItemClickListener{

    final MemberListByShopActivity activity;

    MemberListItemClickListener(MemberListByShopActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(activity.isSelecting){
            Intent intent = new Intent();
            Bundle b = new Bundle();
            // position indexes activity.customers, which must be the list the rows were built
            // from.
            b.putSerializable("customer", activity.customers.get(position));
            intent.putExtras(b);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
