/*
 * Shows a paged, pull-to-refresh list of programs for one customer, whose id arrives as the
 * "customerId" intent extra. initLayout reads the id and calls initViews, which wires the
 * empty-state layout and the XListView and then makes the first request. Pull-down resets page and
 * load-more advances it, and both call loadData, which builds the request from customerId and
 * page. loadData passes the RefreshType to CustomizationSchemeCallback, which also receives this
 * activity, so programs, displayedPrograms and page are shared with it. finishLoading stops both
 * list spinners and sets load-more from the size of programs.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Program;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CustomizationSchemeActivity extends BaseActivity implements XListViewListener {
    /**
     * Stays null when the extra is absent and is then passed to the request builder as null.
     */
    private Integer customerId;
    List<Program> programs = new ArrayList<Program>();
    List<Program> displayedPrograms = new ArrayList<Program>();
    CustomizationSchemeAdapter adapter;
    EmptyLayout emptyLayout;
    XListView listView;
    int page = 1;

    void loadData(CustomizationSchemeActivity.RefreshType t) {
        // Only a page-1 request covers the list with the loading state. A refresh therefore shows
        // it too, while load-more keeps the current rows visible.
        if (page == 1) emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        RequestParams params = ApiParams.findCustProgramByCustIdParams(customerId, page);
        HttpUtils.request(params, new CustomizationSchemeCallback(this, t));
    }

    private void initViews() {
        emptyLayout = (EmptyLayout) findView(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new CustomizationSchemeRefreshListener(this));

        listView = (XListView) findView(R.id.xListView);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        // The adapter is bound to displayedPrograms, not programs, so rows come only from what is
        // placed in that list.
        adapter = new CustomizationSchemeAdapter(this, this, displayedPrograms);

        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        loadData(CustomizationSchemeActivity.RefreshType.FIRSTLOAD);
    }

    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Load-more is turned off when programs holds no items, and any non-empty size turns it
        // back on.
        if (programs.size() == 0) listView.setPullLoadEnable(false);
        else listView.setPullLoadEnable(true);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("customerId")) customerId = bundle.getInt("customerId");
        }
        setTitleText("会员方案");
        initViews();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the call makes loadData show the loading state and ask for the
        // first page again.
        page = 1;
        loadData(CustomizationSchemeActivity.RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so when page is 2 a load-more asks for page 3.
        page++;
        loadData(CustomizationSchemeActivity.RefreshType.LOADMORE);
    }

    public enum RefreshType {FIRSTLOAD, REFRESH, LOADMORE}
}
