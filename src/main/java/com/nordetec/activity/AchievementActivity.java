/*
 * Shows a month's earnings figures and a paged list of order records for the month held in date.
 * initLayout builds the views; initViews then requests the first page and the month figures and
 * wires pull-to-refresh, load-more and item clicks. Each record request carries date and pageNo
 * and hands this activity plus a RefreshType to AchievementCallback. Pull-to-refresh resets pageNo
 * to 1, load-more advances it, and a RESULT_OK return from request 11 or 12 reloads both the
 * figures and page 1.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.HomeData;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.picker.BirthdayPickerDialog;
import com.nordetec.view.pull.PullToRefreshLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AchievementActivity extends BaseActivity implements View.OnClickListener,
        XListViewListener {
    BirthdayPickerDialog datePopup;
    TextView monthMoneyText, debtMoneyText;
    Boolean isLoading = false;
    private View decorView;
    View debtMoneyNoView;

    /**
     * Month used for both requests, formatted by ValueUtil.formatMonth; starts as the current
     * date.
     */
    Date date = new Date();

    HomeData homeData = new HomeData();
    /**
     * records is what onLoadComplete checks to keep load-more on; pageRecords is the list the
     * adapter shows.
     */
    List<AgentOrderRecord> records = new ArrayList<AgentOrderRecord>();
    List<AgentOrderRecord> pageRecords = new ArrayList<AgentOrderRecord>();
    AchievementAdapter adapter;

    /**
     * One-based page of the record list; reset to 1 before every refresh and incremented before
     * each load-more.
     */
    int pageNo = 1;
    XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarBackground(R.mipmap.bg_achievement_title);
        requireViewById(R.id.iv_lefticon).setBackgroundResource(R.mipmap.leftarrow_white);
        TextView titlev = (TextView) requireViewById(R.id.tv_title);
        titlev.setTextColor(getResources().getColor(R.color.background_white));
    }

    /**
     * Sends the month of date with the current pageNo; refreshType goes to the callback so it can
     * tell a first load, a refresh and a load-more apart.
     */
    void loadRecords(final RefreshType refreshType) {
        HttpUtils.request(ApiParams.monthShopRecordListParams(ValueUtil.formatMonth(date), pageNo),
                new AchievementCallback(this, refreshType));
    }

    private void initViews() {
        monthMoneyText = (TextView) requireViewById(R.id.activity_achievement_month_money);
        debtMoneyText = (TextView) requireViewById(R.id.activity_achievement_debt_money);
        debtMoneyNoView = requireViewById(R.id.activity_achievement_debt_money_no);
        requireViewById(R.id.activity_achievement_save_money_record_ly).setOnClickListener(this);
        listView = (XListView) findViewById(R.id.activity_achievement_xListView);
        listView.setXListViewListener(this);

        adapter = new AchievementAdapter(this, this, pageRecords);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);

        loadRecords(RefreshType.FIRSTLOAD);

        listView.setOnItemClickListener(new AchievementItemClickListener(this));

        this.loadMonthMoney();

        this. initRefreshLayout();
    }

    private void initRefreshLayout() {
        PullToRefreshLayout  ptrl = (PullToRefreshLayout) requireViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(new AchievementRefreshListener(this));
        requireViewById(R.id.bottom_load).setVisibility(View.GONE);
    }

    /**
     * Stops both indicators because either kind of load may be running; load-more stays on only
     * while records is not empty, e.g. size 0 turns it off and size 3 turns it on.
     */
    final void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        if(records.size() == 0 ) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    final void loadMonthMoney() {
        HttpUtils.request(ApiParams.profitDataParams(ValueUtil.formatMonth(date)), new AchievementDataCallback(this));
    }

    /**
     * Opens AddShipmentActivity with request code 12, so a RESULT_OK return reloads the figures
     * and page 1 in onActivityResult.
     */
    @Override
    public void initData() {
        super.initData();
        startActivityForResult(new Intent(this, AddShipmentActivity.class), 12);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_achievement);
        // Kept as the anchor view for the month picker opened in onRetry.
        decorView = getWindow().getDecorView();
        // The title shows the current month at start, whatever date later holds.
        setTitleText(ValueUtil.toChineseMonth(new Date()));
        setRightIcon(R.mipmap.icon_achievement_add_shipment);
        initViews();
    }

    /**
     * Opens a picker seeded with date and the value 1; AchievementMonthSelectListener receives the
     * choice.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        datePopup = new BirthdayPickerDialog(this, date, 1);
        datePopup.setCallback(new AchievementMonthSelectListener(this));
        datePopup.showAtBottom(decorView);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadRecords(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadRecords(RefreshType.REFRESH);
    }

    /**
     * Codes 11 and 12 take the same path: refresh the month figures and restart the list at page
     * 1. Other codes or a non-OK result change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    loadMonthMoney();
                    pageNo = 1;
                    loadRecords(RefreshType.REFRESH);
                    break;
                case 12:
                    loadMonthMoney();
                    pageNo = 1;
                    loadRecords(RefreshType.REFRESH);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_achievement_save_money_record_ly:
                IntentUtils.startActivity(this, BrokerReceivedPaymentsListActivity.class);
                break;
        }
    }

    /**
     * Kind of list load, passed through loadRecords to AchievementCallback.
     */
    public enum RefreshType {
        FIRSTLOAD,
        REFRESH,
        LOADMORE
    }
}
