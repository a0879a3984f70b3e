/*
 * Switches BrokerFilesFragment between its customer tab (tabIndex 0) and its shop tab (tabIndex
 * 1). Both dropdown labels, the add icon and the list adapter follow the tab, and page 1 is
 * reloaded.
 */
package com.nordetec.fragment;

import android.widget.RadioGroup;

import com.nordetec.R;
import com.nordetec.utils.AppUtil;

//切换客户/门店的监听回调
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BrokerFilesFragment fragment;

    TabCheckedListener(BrokerFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the two tabs changes nothing.
        switch (checkedId) {
            case R.id.activity_files_tab_member:
                // tabIndex is read by the search, filter, list-click and refresh handlers, so it
                // is set before the reload below.
                fragment.tabIndex = 0;
                fragment.timeCheckBox.setText("会员级别");
                // This label matches the default that FilterItemClickListener restores for entry
                // 0.
                fragment.filterCheckBox.setText("会员进度");
                AppUtil.setRightDrawable(fragment.getActivity(), fragment.rightIconText, R.mipmap.icon_add_member_file);
                fragment.listView.setAdapter(fragment.customerAdapter);
                fragment.pageNumber = 1;
                fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
                break;
            case R.id.activity_files_tab_shop:
                fragment.tabIndex = 1;
                fragment.timeCheckBox.setText("排序");
                fragment.filterCheckBox.setText("类别");
                AppUtil.setRightDrawable(fragment.getActivity(), fragment.rightIconText, R.mipmap.icon_add_shop_file);
                fragment.listView.setAdapter(fragment.shopAdapter);
                fragment.pageNumber = 1;
                fragment.loadData(BrokerFilesFragment.RefreshType.REFRESH);
                break;
        }
    }
}
