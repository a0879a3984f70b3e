package com.nordetec.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nordetec.R;

/**
 * The OK button of the quick-add bar is usable only while something is typed.
 */
class ContentTextWatcher implements TextWatcher {
    final ScheduleFragment fragment;

    ContentTextWatcher(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // getView() is null once the fragment's view is destroyed, so this watcher must not fire
        // after that.
        fragment.getView().findViewById(R.id.ibMainOk).setEnabled(s.length() > 0);
    }
}
