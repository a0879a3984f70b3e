/*
 * Opens ArticleDetailWebActivity for a tapped article. The bundle carries both the article's id
 * and the whole article object as a Serializable.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	final AllArticleActivity activity;

	ArticleItemClickListener(AllArticleActivity context) {
		super();
		this.activity = context;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is skipped, and position n maps to listItems index n - 1.
		if (position > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", activity.listItems.get(position - 1).getId());
			bundle.putSerializable("article", activity.listItems.get(position - 1));
			IntentUtils.startActivity(activity, ArticleDetailWebActivity.class, bundle);
		}
	}

}
