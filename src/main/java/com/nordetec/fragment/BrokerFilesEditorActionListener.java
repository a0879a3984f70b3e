/*
 * Handles the keyboard's search action on the list search box. The typed text becomes the name
 * filter for whichever tab is shown, and the list reloads from page 1.
 */
package com.nordetec.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

//"搜索框"键盘事件监听
class BrokerFilesEditorActionListener implements TextView.OnEditorActionListener {
    final BrokerFilesFragment fragment;
    final EditText text;

    BrokerFilesEditorActionListener(BrokerFilesFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (fragment.tabIndex == 0) {
                fragment.customerFilter.setCustomerName(text.getText().toString());
            } else {
                fragment.shopFilter.setShopName(text.getText().toString());
            }
            fragment.pageNumber = 1;
            fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
            handled = true;
        }
        return handled;
    }
}
