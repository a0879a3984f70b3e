/*
 * Shows a titled list of CustomerInfo items passed in the intent and marks the preselected one.
 * The preselection is given either as an id or as a code. CommonSingleSelAdapter reads items and
 * the selected values straight from this activity's fields, and its click listener sends the
 * chosen item back.
 */
package com.nordetec.activity.common;

import android.os.Bundle;
import android.widget.ListView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.model.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single selection list screen.
 * 
 */
public class CommonSingleSelActivity extends BaseActivity {

	// DATA
	List<CustomerInfo> items;

	// VALUE
	Integer selectedId;
	/**
	 * Non-blank only when no valid selId was passed; the adapter uses this to choose between
	 * matching by phone and matching by id.
	 */
	String selectedCode;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		this.setContentView(R.layout.common_single_sel_list_view);
		// set title text
		this.setTitleText(this.getIntent().getStringExtra("title"));

		// set data
		this.items = (List<CustomerInfo>) this.getIntent().getSerializableExtra("data");
		// A missing extra becomes an empty list, so the adapter's getCount returns 0 instead of
		// throwing.
		if (this.items == null)
			this.items = new ArrayList<CustomerInfo>();

		// selected value
		int selId = this.getIntent().getIntExtra("selId", -1);
		// A selId of 3 sets selectedId to 3 and leaves selectedCode null. A missing or negative
		// selId falls back to the "selCode" string.
		if (selId >= 0)
			this.selectedId = selId;
		else
			this.selectedCode = this.getIntent().getStringExtra("selCode");

		// create adapter
		CommonSingleSelAdapter adapter = new CommonSingleSelAdapter(this, this, null);
		ListView lstView = (ListView) this.findViewById(R.id.listview);
		lstView.setAdapter(adapter);
	}

}
