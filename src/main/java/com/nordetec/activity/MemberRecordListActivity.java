/*
 * Pages through a member's operation log. Each load requests one page for the member id and record
 * type 0, and the callback receives the refresh type so it can tell first load, pull-to-refresh
 * and load-more apart. The page counter is shared state: refresh and a successful return from the
 * add screen reset it to 1, while load-more increments it first. finishRefresh stops both list
 * indicators and turns load-more on or off depending on whether records holds anything.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.OperationLog;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员的操作记录
 */
public class MemberRecordListActivity extends BaseActivity implements XListViewListener {

    public enum RefreshType {
        FIRSTLOAD, REFRESH, LOADMORE
    }

    List<OperationLog> records = new ArrayList<OperationLog>();
    List<OperationLog> displayRecords = new ArrayList<OperationLog>();
    MemberRecordAdapter adapter;
    EmptyLayout emptyLayout;
    XListView listView;

    private Integer shopId;
    private Integer customerId;
    /**
     * Always 0 here; it is sent as the record type filter with every page request.
     */
    private Integer recordType = 0;

    int page = 1;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shopId")) {
                shopId = bundle.getInt("shopId");
            }
            if (bundle.containsKey("customerId")) {
                customerId = bundle.getInt("customerId");
            }
        }
        setTitleText("记录");
        setRightIcon(R.mipmap.icon_add_product);

        initViews();
    }



    private void initViews() {
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new MemberRecordRefreshClickListener(this));
        listView = (XListView) requireViewById(R.id.xListView);
        listView.setDivider(null);
        // The adapter is built over displayRecords, not records, so the list shows whatever ends
        // up in displayRecords.
        adapter = new MemberRecordAdapter(this, this, displayRecords);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        loadRecords(RefreshType.FIRSTLOAD);
    }

    void loadRecords(RefreshType type) {
        // The full-screen loading state is shown only for the first page, so loading further pages
        // keeps the current rows visible.
        if (page == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        HttpUtils.request(ApiParams.operaLogListParams(page, recordType, customerId), new MemberRecordLoadCallback(this, type));
    }

    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // With records null or empty, load-more is disabled so no further pages can be pulled; any
        // entries turn it back on.
        if (records == null || records.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void initData() {
        Intent intent = new Intent(this, AddMemberRecordActivity.class);
        Bundle bundle = new Bundle();
        // Both ids must have come in through the extras, because putInt unboxes them and a missing
        // id throws here.
        bundle.putInt("shopId", shopId);
        bundle.putInt("customerId", customerId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功时刷新列表
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // After the add screen returns RESULT_OK for request 11, paging restarts so
                    // page 1 is fetched again.
                    page = 1;
                    loadRecords(RefreshType.REFRESH);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so a load-more issued while on page 1 asks for page 2.
        page++;
        loadRecords(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords(RefreshType.REFRESH);
    }
}
