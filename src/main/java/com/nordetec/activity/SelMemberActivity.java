package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.adapter.CustomerListAdapter;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the agent's members; a tapped member goes back to the caller as "selCustomer".
 */
public class SelMemberActivity extends BaseActivity implements XListViewListener {
    EmptyLayout emptyLayout;
    XListView listView;
    CustomerListAdapter adapter;
    /**
     * page is 1-based. onRefresh resets it, onLoadMore advances it, and the load callback steps it
     * back when a later page fails.
     */
    int page = 1;
    /**
     * The last page fetched, as opposed to customers, the accumulated list the adapter shows.
     */
    List<ShopCustomer> loadedCustomers = new ArrayList<>();
    List<ShopCustomer> customers = new ArrayList<>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        setTitleText("选择会员");
        emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
        listView = (XListView) requireViewById(R.id.xListView);
        listView.setXListViewListener(this);
        adapter = new CustomerListAdapter(this, customers);
        listView.setNoRefreshTime();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelMemberItemClickListener(this));
        loadCustomers();
    }

    /**
     * Page 1 replaces the list and shows the loading state; later pages are appended.
     */
    private void loadCustomers() {
        // Only the first page shows the loading state, because later pages keep the existing rows
        // visible.
        if (page == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // The query is an empty ShopCustomer sorted "DESC". One SelMemberLoadCallback serves both
        // refresh and load-more, and it decides by page.
        HttpUtils.request(ApiParams.agentCustomerListParams(new ShopCustomer(), "DESC", page), new SelMemberLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadCustomers();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadCustomers();
    }

    /**
     * An empty last page turns off load-more; any rows turn it back on.
     */
    final void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(loadedCustomers.size() != 0);
    }
}
