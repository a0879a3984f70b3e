/*
 * Shows customer names from a passed list as a grid of tags and returns the checked tags to the
 * caller. initLayout reads the earlier checked strings, the title and the CustomerInfo list from
 * the intent. It copies each customer name into items and binds FunctionTagAdapter, which receives
 * this activity. initData returns checkedItems under "checkedStrings" with RESULT_OK and then goes
 * back.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.model.CustomerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionTagActivity extends BaseActivity {
    private Integer selectedIndex = 0;
    private List<String> items = new ArrayList<String>();
    private GridView gridView;
    private FunctionTagAdapter adapter;
    private String title;
    private List<CustomerInfo> data;
    /**
     * Replaced by the "checkedStrings" extra whenever extras exist, so the caller's earlier picks
     * are carried in.
     */
    List<String> checkedItems = new ArrayList<String>(); //返回给上个界面
    CheckBox checkBox;

    @Override
    public void initData() {
        super.initData();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast needs checkedItems to be an ArrayList at run time; both the initial value and
        // getStringArrayList provide one.
        bundle.putStringArrayList("checkedStrings", (ArrayList<String>) checkedItems);
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        // setResult runs before onBackPressed, so the result is set before the screen closes.
        this.onBackPressed();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_tag);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            checkedItems = bundle.getStringArrayList("checkedStrings");
            title = bundle.getString("title");
            data = (List<CustomerInfo>) getIntent().getSerializableExtra("data");
        }
        setTitleText(title);
        setRightText("完成");
        gridView = (GridView) findViewById(R.id.activity_function_tag_grid_view);
        // Names are copied in the order of data, so tag position i matches data index i.
        String[] strings = new String[data.size()];
        for(int i=0; i<data.size(); i++) {
            strings[i] = data.get(i).getCustomerName();
        }
        Collections.addAll(items, strings);
        adapter = new FunctionTagAdapter(this, this, items);
        gridView.setAdapter(adapter);
    }

}
