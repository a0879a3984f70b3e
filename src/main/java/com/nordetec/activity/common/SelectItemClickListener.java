package com.nordetec.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordetec.model.CustomerInfo;

import java.io.Serializable;

/**
 * Returns the tapped customer to whoever started the selection screen, then closes that screen.
 */
class SelectItemClickListener implements View.OnClickListener {

    final CommonSingleSelAdapter adapter;
    final CustomerInfo item;

    SelectItemClickListener(CommonSingleSelAdapter adapter, CustomerInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        // The cast requires CustomerInfo to be Serializable; the caller reads it back under
        // "data".
        b.putSerializable("data", (Serializable) this.item);
        i.putExtras(b);
        this.adapter.activity.setResult(Activity.RESULT_OK, i);
        // setResult must come first so the result is attached before onBackPressed finishes the
        // activity.
        this.adapter.activity.onBackPressed();
    }
}
