/*
 * Lists shops page by page with pull-to-refresh and load-more, and offers an empty view that
 * reloads on tap. Refresh resets page to 1 and load-more adds one. loadShops then sends the agent
 * shop list request, built from shopQuery, sortOrder and page, to SelBrokerShopLoadCallback along
 * with the RefreshType. finishLoad stops both list indicators and disables load-more when
 * loadedShops is empty.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.adapter.ShopListAdapter;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Shop;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelBrokerShopActivity extends BaseActivity implements
        XListViewListener {
    EmptyLayout emptyLayout;
    XListView listView;
    /**
     * An empty Shop sent as the query on every request; nothing in this class fills it in.
     */
    private Shop shopQuery = new Shop();
    private String sortOrder = "DESC";
    ShopListAdapter shopAdapter;
    int page = 1;
    /**
     * Checked by finishLoad to decide whether more pages can be pulled; shopList is the list the
     * adapter shows.
     */
    List<Shop> loadedShops = new ArrayList<>();
    List<Shop> shopList = new ArrayList<>();

    public enum RefreshType {
        FIRSTLOAD, REFRESH, LOADMORE
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadShops(RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadShops(RefreshType.LOADMORE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        setTitleText("门店列表");
        initView();
    }

    void loadShops(final RefreshType refreshType) {
        /** 如果是第一页，加载时显示loading **/
        if (page == 1)
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Example: after two load-mores page is 3, so this asks for page 3 with the same query and
        // DESC order.
        RequestParams params = ApiParams.agentShopListParams(shopQuery,
                sortOrder, page);
        HttpUtils.request(params, new SelBrokerShopLoadCallback(this, refreshType));
    }

    private void initView() {
        emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new SelBrokerShopRefreshClickListener(this));
        listView = (XListView) requireViewById(R.id.xListView);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        shopAdapter = new ShopListAdapter(this, shopList);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(shopAdapter);
        loadShops(RefreshType.FIRSTLOAD);
        setItemClick();
    }

    final void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Example: when loadedShops holds no shops, pull-load turns off; a later load that leaves
        // shops in it turns pull-load back on.
        if (loadedShops.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    private void setItemClick() {
        listView.setOnItemClickListener(new SelBrokerShopItemClickListener(this));
    }
}
