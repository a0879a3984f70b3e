package com.nordetec.activity;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: keeps the text a plain amount with at most two decimals ("12", "12.", "12.5"),
 * refusing any edit that would make it anything else.
 */
class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        // The check runs on the text as it would be after the edit. "12.3" plus "4" keeps "12.34",
        // and plus "5" refuses "12.345". null keeps the edit and "" drops it.
        return text.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
    }
}
