/*
 * Shows the agent's order records for one month, page by page. onCreate builds the labels of the
 * last twelve months, sets the current month as both the right title text and the query month,
 * wires the sort tab and the list, then loads the first page. loadData sends pageNum, sortOrder
 * and currentMonth, and hands the RefreshType to TotalAchievementCallback with the request.
 * onLoadFinished stops the list's spinners. onRefresh resets pageNum to 1, and onLoadMore advances
 * it before the request goes out.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseFilterPopActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.SingleWheelDialog;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 业绩战绩: the agent's orders of one month (picked on the right of the title bar), in the order
 * chosen on the sort tab, paged.
 */
public class TotalAchievementActivity extends BaseFilterPopActivity implements XListViewListener, View.OnClickListener {
    XListView listView;
    TotalAchievementAdapter adapter;
    List<AgentOrderRecord> records = new ArrayList<>();
    /**
     * The list the adapter draws; records is a separate list.
     */
    List<AgentOrderRecord> displayRecords = new ArrayList<>();
    TextView rightIcon;
    CheckBox typeCheckBox;
    LinearLayout filterLayout;
    /**
     * Entry 0 is the tab's starting label.
     */
    List<String> sortOptions = Arrays.asList("时间由近到远", "时间由远到近");
    /** The last twelve months, newest first, e.g. "2016年5月". */
    String[] monthNames = new String[12];
    SingleWheelDialog popup;
    /** Null until a sort is picked, which leaves the server's newest-first order. */
    String sortOrder;
    int pageNum = 1;
    /**
     * The month sent to the server in "yyyy-MM" form, e.g. "2016-05".
     */
    String currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_achievement);
        ((TextView) findViewById(R.id.tv_title)).setText("业绩战绩");
        findViewById(R.id.iv_lefticon).setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // i and the calendar step together, each step going back one month, so index 0 is the
        // current month and index 11 is eleven months ago. Calendar.add rolls over years, so
        // January minus one month gives December of the year before.
        for (int i = 0; i < monthNames.length; i++, calendar.add(Calendar.MONTH, -1)) {
            monthNames[i] = ValueUtil.toChineseMonth(calendar.getTime());
        }
        currentMonth = monthToNumber(monthNames[0]);
        rightIcon = (TextView) findViewById(R.id.tv_righticon);
        rightIcon.setText(monthNames[0]);
        rightIcon.setOnClickListener(new DatePickerClickListener(this));

        filterLayout = (LinearLayout) findViewById(R.id.activity_total_achievement_sort_ly);
        filterLayout.setOnClickListener(new TotalAchievementToggleListener(this));
        typeCheckBox = (CheckBox) findViewById(R.id.activity_total_achievement_sort_check);
        typeCheckBox.setText(sortOptions.get(0));
        typeCheckBox.setOnCheckedChangeListener(new SortCheckedListener(this));

        listView = (XListView) findViewById(R.id.activity_total_achievement_xListView);
        listView.setXListViewListener(this);
        listView.setNoRefreshTime();
        adapter = new TotalAchievementAdapter(this, this, displayRecords);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShopItemClickListener(this));
        loadData(RefreshType.FIRSTLOAD);
    }

    /** "2016年5月" gives "2016-05". */
    String monthToNumber(String month) {
        // Splitting on 年 or 月 turns "2016年5月" into {"2016", "5"}, because split drops the trailing
        // empty piece. "5" is then padded to "05". Text not in this shape throws.
        String[] parts = month.split("[年月]");
        return parts[0] + "-" + String.format("%02d", Integer.parseInt(parts[1]));
    }

    void loadData(RefreshType refreshType) {
        // pageNum is read when the request is built, so callers must set it first.
        HttpUtils.request(ApiParams.agentShopRecordListParams(1, pageNum, sortOrder, currentMonth),
                new TotalAchievementCallback(this, refreshType));
    }

    final void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Pull-to-load-more stays on only while records holds at least one entry.
        listView.setPullLoadEnable(records != null && records.size() != 0);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData(RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before loading, so the request asks for the next page.
        pageNum++;
        loadData(RefreshType.LOADMORE);
    }

    @Override
    public void onClick(View v) {
        // This activity is registered as a click listener here only on the back icon, so any click
        // closes the screen.
        finish();
    }

    public enum RefreshType {
        FIRSTLOAD,
        REFRESH,
        LOADMORE
    }
}
