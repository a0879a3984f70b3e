/*
 * Shows every route appointment as a paged pull-to-refresh list. loadData requests page pageIndex
 * and passes the refresh type to AppointmentLoadCallback. finishLoading then stops both spinners
 * and turns load-more off when the latest page had no routes. initData opens CalendarActivity, and
 * a RESULT_OK under request 11 reloads from page 1.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Route;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的预约
 */
public class AllAppointmentActivity extends BaseActivity implements XListViewListener {
    XListView listView;
    private TextView titleRightIcon;
    EmptyLayout emptyLayout;

    /**
     * Routes from the latest page only; finishLoading reads it to decide on load-more.
     */
    List<Route> loadedRoutes = new ArrayList<>();//本次加载获得的行程
    AppointmentAdapter adapter;
    /**
     * Full list backing the adapter.
     */
    List<Route> routeItems = new ArrayList<>();

    /**
     * Starts at 1 and is reset to 1 by a refresh or a request-11 result.
     */
    int pageIndex = 1;//当前页码

    /**
     * 刷新种类
     */
    public enum RefreshType {
        FIRSTLOAD, REFRESH, LOADMORE
    }

    /**
     * 加载数据
     *
     * @param refreshType 刷新类型
     */
    void loadData(final RefreshType refreshType) {
        // The loading state covers the screen only for page 1, so loading more keeps the current
        // rows visible.
        if (pageIndex == 1)
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        //获取所有的行程预约列表
        HttpUtils.request(ApiParams.getAllRouteParams(pageIndex), new AppointmentLoadCallback(this, refreshType));

    }

    private void initViews() {
        emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new AppointmentRefreshClickListener(this));
        listView = (XListView) requireViewById(R.id.xListView);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        adapter = new AppointmentAdapter(this, this, routeItems);
        listView.setAdapter(adapter);
        // The first load starts here, after the adapter is set.
        loadData(RefreshType.FIRSTLOAD);
        listView.setOnItemClickListener(new AppointmentItemClickListener(this));
    }

    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // If page 3 returns no routes, pull-up stops; a later refresh that returns rows turns it
        // back on.
        if (loadedRoutes == null || loadedRoutes.size() == 0)
            listView.setPullLoadEnable(false);
        else
            listView.setPullLoadEnable(true);
    }

    @Override
    public void initData() {
        // Opens CalendarActivity; no data is loaded here.
        IntentUtils.startActivity(this, CalendarActivity.class);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        titleRightIcon = (TextView) findViewById(R.id.title)
                .findViewById(R.id.tv_righticon);
        setTitleText("预约列表");
        setRightIcon(R.mipmap.icon_calendar_black);
        initViews();
    }

    @Override
    public void onRefresh() {//刷新数据 重新获得数据
        pageIndex = 1;
        loadData(RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {//加载更多数据，累加
        // Moves to the next page before the request; AppointmentLoadCallback moves it back if the
        // request fails.
        pageIndex++;
        loadData(RefreshType.LOADMORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    pageIndex = 1;
                    loadData(RefreshType.REFRESH);
                    break;
            }
        }
    }
}
