/*
 * Keeps MainBusinessActivity.selectedBusiness in step with one row's check box: checking adds that
 * row's business type, and unchecking replaces the list with the one LayoutUtil.removeStringValue
 * returns without that type.
 */
package com.nordetec.activity;

import android.widget.CompoundButton;

import com.nordetec.utils.LayoutUtil;

class BusinessCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        final BusinessListAdapter adapter;
        /**
         * Row index captured when the adapter binds the row; it indexes activity.businessTypes.
         */
        final int position;

        BusinessCheckChangeListener(BusinessListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // add does not test for an existing entry; the adapter detaches this listener before
            // setting the state on rebind, so binding itself adds nothing.
            if (isChecked == true) {
                adapter.activity.selectedBusiness.add(adapter.activity.businessTypes[position]);
            } else {
                adapter.activity.selectedBusiness =
                    LayoutUtil.removeStringValue(adapter.activity.selectedBusiness,
                        adapter.activity.businessTypes[position]);
            }
        }
    }
