package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 出货记录: the shipments of the shop given as "shopId" (all shops without it), paged; a row's
 * button records a payment on it. "isShopDetail" shows the rows as the shop detail does.
 */
public class ShipmentListActivity extends BaseActivity implements XListViewListener {
    XListView listView;
    ShipmentListAdapter adapter;
    /** records is the last page received; adapterRecords is what the list shows. */
    List<AgentOrderRecord> records = new ArrayList<>();
    List<AgentOrderRecord> adapterRecords = new ArrayList<>();
    boolean isShopDetail;
    /**
     * shopId stays null when the extra is absent, and that null is passed into the list request.
     */
    private Integer shopId;
    int pageNum = 1;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shipment_list);
        setTitleText("出货记录");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shopId")) {
                shopId = bundle.getInt("shopId");
            }
            // A missing "isShopDetail" reads as false.
            isShopDetail = bundle.getBoolean("isShopDetail");
        }
        listView = (XListView) findViewById(R.id.activity_shipment_list_xListView);
        listView.setXListViewListener(this);
        listView.setNoRefreshTime();
        adapter = new ShipmentListAdapter(this, this, adapterRecords);
        listView.setAdapter(adapter);
        loadRecords(RefreshType.FIRSTLOAD);
    }

    private void loadRecords(RefreshType refreshType) {
        // The first argument is always 1. Only pageNum and shopId change between requests.
        HttpUtils.request(ApiParams.agentShopRecordListByShopParams(1, pageNum, shopId), new ShipmentListCallback(this, refreshType));
    }

    final void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // A null or empty last page turns load-more off, and any rows turn it back on.
        listView.setPullLoadEnable(records != null && records.size() != 0);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadRecords(RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // pageNum is advanced before the request is sent.
        pageNum++;
        loadRecords(RefreshType.LOADMORE);
    }

    /** A payment recorded from a row (request code 11) reloads the first page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK reloads. Any other result leaves the list as it is.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    public enum RefreshType {
        FIRSTLOAD,
        REFRESH,
        LOADMORE
    }
}
