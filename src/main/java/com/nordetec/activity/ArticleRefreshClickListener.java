/*
 * Retry click for the article list: it sets pageIndex back to 1 and calls loadArticles with
 * REFRESH.
 */
package com.nordetec.activity;

import android.view.View;

class ArticleRefreshClickListener implements View.OnClickListener{

	final AllArticleActivity activity;

	ArticleRefreshClickListener(AllArticleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pageIndex = 1;
		activity.loadArticles(AllArticleActivity.RefreshType.REFRESH);
	}

}
