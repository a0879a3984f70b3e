/*
 * Key listener for the schedule input that returns false for every key, so each key event goes on
 * to the EditText's normal handling.
 */
package com.nordetec.fragment;

import android.view.KeyEvent;
import android.view.View;

class ScheduleKeyListener implements View.OnKeyListener {
    final ScheduleFragment fragment;

    ScheduleKeyListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
