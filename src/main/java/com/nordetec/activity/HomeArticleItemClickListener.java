/*
 * Opens ArticleDetailWebActivity for the tapped home-page article and passes its id and the whole
 * Article object in the extras.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nordetec.utils.IntentUtils;

class HomeArticleItemClickListener implements OnItemClickListener {

	final BrokerHomePageFragment fragment;
	
	HomeArticleItemClickListener(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The list position is used directly as the index into fragment.articles, so the ListView
		// must have no header rows ahead of the articles.
		bundle.putInt("id", fragment.articles.get(position).getId());
		bundle.putSerializable("article", fragment.articles.get(position));
		IntentUtils.startActivity(fragment.getActivity(), ArticleDetailWebActivity.class, bundle);
	}

}
