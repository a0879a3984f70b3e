/*
 * Opens ArticleDetailWebActivity for the tapped article, passing its id under "id" and the Article
 * itself under "article".
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

class KnowledgeArticleItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeArticleListActivity activity;

    KnowledgeArticleItemClickListener(KnowledgeArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header.
        if (position > 0) {
            Bundle bundle = new Bundle();
            // List positions are one ahead of articles because of the header, e.g. tapping
            // position 3 opens articles.get(2).
            bundle.putInt("id", activity.articles.get(position - 1).getId());
            bundle.putSerializable("article", activity.articles.get(position - 1));
            IntentUtils.startActivity(activity, ArticleDetailWebActivity.class, bundle);
        }
    }
}
