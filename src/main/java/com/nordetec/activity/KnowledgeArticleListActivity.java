/*
 * Shows a paged, pull-to-refresh list of articles for one knowledge entry, whose id and name
 * arrive as intent extras. initLayout reads the extras, titles the screen with the name and calls
 * initViews. initViews wires the empty-state layout, the XListView and item clicks, then requests
 * page 1. Pull-down resets page and load-more advances it, and both go through loadData, which
 * hands the RefreshType to KnowledgeArticleCallback. The adapter shows the articles list, while
 * finishLoading checks articleList.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Article;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import org.xutils.http.RequestParams;

public class KnowledgeArticleListActivity extends BaseActivity implements XListViewListener {
    /**
     * finishLoading uses this list's size to decide whether load-more stays available; the adapter
     * shows the separate articles list.
     */
    List<Article> articleList = new ArrayList<Article>();
    List<Article> articles = new ArrayList<Article>();
    KnowledgeArticleAdapter adapter;
    EmptyLayout emptyLayout;
    XListView listView;
    private String name;
    private Integer knowledgeId;
    /**
     * The page number sent with each request; it starts at 1 and onRefresh sets it back to 1.
     */
    int page = 1;

    void loadData(KnowledgeArticleListActivity.RefreshType t) {
        // Only page 1 shows the full loading state. A refresh therefore shows it too, while
        // load-more keeps the current rows on screen.
        if (page == 1) emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        RequestParams params = ApiParams.knowledgeArticleListParams(knowledgeId, page);
        HttpUtils.request(params, new KnowledgeArticleCallback(this, t));
    }

    private void initViews() {
        emptyLayout = (EmptyLayout) findView(R.id.empty_layout);
        emptyLayout.setNoDataContent("点击重新加载");
        emptyLayout.setOnLayoutClickListener(new KnowledgeArticleRefreshListener(this));

        listView = (XListView) findView(R.id.xListView);
        listView.setXListViewListener(this);
        listView.setFooterDividersEnabled(false);
        adapter = new KnowledgeArticleAdapter(this, this, articles);

        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        loadData(KnowledgeArticleListActivity.RefreshType.FIRSTLOAD);
        listView.setOnItemClickListener(new KnowledgeArticleItemClickListener(this));
    }

    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Load-more is turned off when articleList is empty and back on for any non-empty size.
        if (articleList.size() == 0) listView.setPullLoadEnable(false);
        else listView.setPullLoadEnable(true);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);
        Bundle bundle = getIntent().getExtras();
        // Each extra is read only if present. A missing name leaves the field null, and the title
        // then goes through firstNonEmptyOrEmpty.
        if (bundle.containsKey("knowledgeId")) this.knowledgeId = bundle.getInt("knowledgeId");
        if (bundle.containsKey("name")) this.name = bundle.getString("name");
        setTitleText(ValueUtil.firstNonEmptyOrEmpty(this.name));
        initViews();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(KnowledgeArticleListActivity.RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the first load-more asks for page 2.
        page++;
        loadData(KnowledgeArticleListActivity.RefreshType.LOADMORE);
    }

    public enum RefreshType {FIRSTLOAD, REFRESH, LOADMORE}
}
