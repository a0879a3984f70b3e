/*
 * Runs a product search when the keyboard's search action fires: the edit text becomes
 * productKeyword and the list reloads from page 1. Returning true consumes that action. Other
 * actions return false and get the default handling.
 */
package com.nordetec.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nordetec.activity.BrokerProductActivity.RefreshType;

/**
 * 按下搜索栏的搜索图标时，输入法中的处理
 */
class ProductSearchActionListener implements OnEditorActionListener {
	
	final BrokerProductActivity activity;
	
	ProductSearchActionListener(BrokerProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 搜索功能
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.productKeyword = activity.searchEdit.getText().toString();
			activity.pageNumber = 1;
			activity.loadProducts(RefreshType.REFRESH);
			return true;
		}

		return false;
	}
}
