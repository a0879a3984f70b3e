/*
 * Sets up a screen with two tabs, a time-ordering tab and a filter tab, each made of a tab layout
 * and a CheckBox. onCreate sets the layout, fills the option lists and then binds the views.
 * Binding attaches a click listener to each tab and a change listener to each checkbox, and all
 * four listeners receive this activity.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nordetec.R;
import com.nordetec.base.BaseFilterPopActivity;

import java.util.ArrayList;
import java.util.List;

public class FilesActivity extends BaseFilterPopActivity {
    /**
     * Filled once in initOptions; calling initOptions again would add the same entries a second
     * time.
     */
    List<String> timeOptions = new ArrayList<String>();
    List<String> filterOptions = new ArrayList<String>();
    LinearLayout timeTab;
    CheckBox timeCheck;
    LinearLayout filterTab;
    CheckBox filterCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);
        // The options are filled before the views and listeners are set up, so the lists already
        // hold their entries when any listener is created.
        initOptions();
        initViews();
    }

    private void initOptions() {
        timeOptions.add("到店时间由近到远");
        timeOptions.add("到店时间由远到近");
        filterOptions.add("全部");
        filterOptions.add("出访");
        filterOptions.add("有意向");
        filterOptions.add("已购买");
    }

    private void initViews() {
        timeTab = (LinearLayout) findViewById(R.id.ll_time_tab);
        timeCheck = (CheckBox) findViewById(R.id.cb_time);
        filterTab = (LinearLayout) findViewById(R.id.ll_filter_tab);
        filterCheck = (CheckBox) findViewById(R.id.cb_filter);
        // The tab layouts and the checkboxes are wired separately, each with its own listener.
        timeTab.setOnClickListener(new FilesFirstToggleListener(this));
        filterTab.setOnClickListener(new FilesSecondToggleListener(this));
        timeCheck.setOnCheckedChangeListener(new FilesFirstCheckListener(this));
        filterCheck.setOnCheckedChangeListener(new FilesSecondCheckListener(this));
    }
}
