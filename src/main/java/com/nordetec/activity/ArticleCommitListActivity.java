/*
 * Shows the paged comment list for one article. initLayout reads articleId from the extras and
 * calls initViews, which wires the empty layout, list and adapter and starts the first load.
 * Pull-to-refresh and load-more return through onRefresh and onLoadMore, which move pageIndex and
 * call loadNotes. Each load sends the article's page request to an ArticleCommitListCallback bound
 * to this activity. resetListState ends the spinners and sets whether load-more stays enabled.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Note;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论内容列表
 * 
 * 
 */
public class ArticleCommitListActivity extends BaseActivity implements XListViewListener{

    // DTO
    List<Note> notes = new ArrayList<Note>();
    /**
     * adapterNotes backs the adapter; notes is the list resetListState checks for load-more.
     */
    List<Note> adapterNotes = new ArrayList<Note>();
    // param
    int pageIndex = 1;
    // 文章ID
    private Integer articleId;
    // list
    XListView listView;
    // view
    EmptyLayout emptyLayout;
    // adapter
    ArticleCommitListAdapter adapter;

    /** 刷新类型 */
    public enum RefreshType {
        FIRSTLOAD, REFRESH, LOADMORE
    }

    /**
     * 加载评论
     * @param refreshType
     */
    void loadNotes(final RefreshType refreshType) {
        // 加载视图状态
        if (pageIndex == 1)
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // 加载评论列表
        HttpUtils.request(ApiParams.findNoteParams(articleId, pageIndex), new ArticleCommitListCallback(this, refreshType));

    }

    /**
     * UI 数据填充
     *
     */
    private void initViews() {

        // empty
        emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
        emptyLayout.setNoDataContent("暂无评论，点击重新加载");

        // Tapping the empty layout goes to ArticleCommitListRefreshListener, which is bound to
        // this activity.
        emptyLayout
                .setOnLayoutClickListener(new ArticleCommitListRefreshListener(this));

        // list part
        listView = (XListView) requireViewById(R.id.xListView);
        listView.setXListViewListener(this);
        // 界面 adapter 绑定
        adapter = new ArticleCommitListAdapter(this, this, adapterNotes);

        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        listView.setAdapter(adapter);

        // 首次load评论
        loadNotes(RefreshType.FIRSTLOAD);

        // 点击评论事件
        listView.setOnItemClickListener(new ArticleCommitListItemClickListener(this));
    }

    /**
     * 结束刷新和加载, 无新数据时关闭加载更多
     */
    final void resetListState() {

        // update list
        listView.stopRefresh();
        listView.stopLoadMore();

        // Load-more is turned off when notes is null or empty and turned back on otherwise.
        if (notes == null || notes.size() == 0) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.n_unit_common_xlist);

        // 界面参数
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            // 文章id
            if (bundle.containsKey("articleId")) {
                // Without an articleId extra the id stays null and is sent that way with every
                // page request.
                articleId = bundle.getInt("articleId");
            }
        }
        setTitleText("评论");
        initViews(); // UI 数据填充
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the first load-more asks for page 2; onRefresh
        // restarts at 1, which shows the loading state again.
        pageIndex += 1;
        loadNotes(RefreshType.LOADMORE);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadNotes(RefreshType.REFRESH);
    }
}
