/*
 * Shows a paged, pull-to-refresh list of articles. initLayout sets the layout and calls initViews,
 * which wires the empty layout, list and adapter and starts the first load. The list's
 * pull-to-refresh and load-more gestures come back through onRefresh and onLoadMore, which move
 * pageIndex and then call loadArticles. Each load hands the page request to an
 * AllArticleRequestCallback bound to this activity. resetListState ends the list's spinners and
 * decides whether load-more stays enabled.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Article;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class AllArticleActivity extends BaseActivity implements XListViewListener{

   

	// view
	EmptyLayout emptyLayout;
	// list
	XListView listView;
	// list adapter
	AllArticleListAdapter adapter;

	// DTO
	List<Article> articles = new ArrayList<Article>();
	/**
	 * listItems is the list handed to the adapter, while articles is the one resetListState checks
	 * to decide on load-more.
	 */
	List<Article> listItems = new ArrayList<Article>();
	// param
	int pageIndex = 1;

	/** 刷新类型 */
	public enum RefreshType {
		FIRSTLOAD, REFRESH, LOADMORE
	}

	/**
	 * 加载文章
	 * 
	 * @param refreshType
	 */
	void loadArticles(final RefreshType refreshType) {
		// 加载UI
		if (pageIndex == 1)
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

		// Only page 1 switches the empty layout to its loading state, so a load-more keeps the
		// current rows visible while the next page is fetched.
		HttpUtils.request(ApiParams.getArticleListParams(pageIndex ), new AllArticleRequestCallback(this, refreshType));
	}

	/**
	 * UI 数据填充
	 */
	private void initViews() {

		// empty
		emptyLayout = (EmptyLayout) requireViewById(R.id.empty_layout);
		emptyLayout.setNoDataContent("点击重新加载");

		// 重新加载
		emptyLayout
				.setOnLayoutClickListener(new ArticleRefreshClickListener(this));

		// list part
		listView = (XListView) requireViewById(R.id.xListView);
		listView.setXListViewListener(this);
		// 界面 adapter 绑定
		adapter = new AllArticleListAdapter(this, this, listItems);

		listView.setNoRefreshTime();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);

		listView.setAdapter(adapter);

		// 首次load文章
		loadArticles(RefreshType.FIRSTLOAD);

		// 文章点击
		listView.setOnItemClickListener(new ArticleItemClickListener(this));
	}

	/**
	 * 结束刷新和加载, 无新数据时关闭加载更多
	 */
	final void resetListState() {

		// update list
		listView.stopRefresh();
		listView.stopLoadMore();

		// Load-more stays on only while articles holds at least one item; a null or empty list
		// turns it off.
		if (articles == null || articles.size() == 0) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.n_unit_common_xlist);
		setTitleText("全部文章");
		initViews(); // UI 数据填充
	}

	@Override
	public void onLoadMore() {
		// The page number moves before the request, so after two load-mores pageIndex is 3;
		// onRefresh puts it back to 1.
		pageIndex += 1;
		loadArticles(RefreshType.LOADMORE);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadArticles(RefreshType.REFRESH);
	}



}
