/*
 * Click handler that resets BrokerFilesFragment to page 1 and reloads the current tab's list in
 * REFRESH mode, so the result replaces the rows already loaded.
 */
package com.nordetec.fragment;

import android.view.View;

//点击后重新加载第一页
class RefreshClickListener implements View.OnClickListener {
    final BrokerFilesFragment fragment;

    RefreshClickListener(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pageNumber = 1;
        fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
    }
}
