/*
 * Shows a paged list of payment records for a shop, with pull-to-refresh, load-more and an
 * empty-state view. initViews starts the first load, and each request is sent with pageNumber and
 * shopId. ReceivedPaymentsRefreshCallback receives this activity together with the RefreshType of
 * the request. onLoadFinished turns load-more off after an empty page.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/** 收欠款记录列表 */
public class BrokerReceivedPaymentsListActivity extends BaseActivity implements XListViewListener {

    XListView listView;
    ReceivedPaymentsAdapter adapter;
    EmptyLayout emptyLayout;

    /**
     * Never assigned in this class, so a null shopId is sent with each request.
     */
    private Integer shopId;

    /**
     * The last page from the server, checked by onLoadFinished; recordList below backs the adapter
     * and holds all rows shown.
     */
    List<AgentOrderRecord> records = new ArrayList<>();
    List<AgentOrderRecord> recordList = new ArrayList<>();
    int pageNumber = 1;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        setTitleText("收欠款记录");

        initViews();
    }

    private void initViews(){
        emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new ReceivedPaymentsRefreshClickListener(this));

        listView = (XListView)requireViewById(R.id.xListView);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        adapter = new ReceivedPaymentsAdapter(this, this, recordList);
        listView.setNoRefreshTime();

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);

        loadRecords(RefreshType.FIRSTLOAD);
    }

    void loadRecords(final RefreshType refreshType){
        // 加载第一页时设置空布局状态
        if (pageNumber == 1){
            // The loading state is shown only for page 1, so load-more on page 2 or later does not
            // cover rows already listed.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // The constant 2 and shopId are sent with every request; only pageNumber changes between
        // pages.
        HttpUtils.request(ApiParams.agentShopRecordListByShopParams(2, pageNumber, shopId), new ReceivedPaymentsRefreshCallback(this, refreshType));
    }

    final void onLoadFinished(){
        listView.stopRefresh();
        listView.stopLoadMore();

        // For example, if page 3 comes back empty, load-more turns off and the next pull refresh
        // restarts from page 1.
        if (records == null || records.size() == 0){
            listView.setPullLoadEnable(false);
        }
        else{
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so page 1 followed by load-more asks for page
        // 2.
        pageNumber ++;
        loadRecords(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadRecords(RefreshType.REFRESH);
    }

    /** 收欠款列表刷新类型 */
    public enum RefreshType {

        FIRSTLOAD,

        REFRESH,

        LOADMORE

    }
}
