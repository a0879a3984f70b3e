/*
 * Opens KnowledgeNoteDetailActivity for a tapped comment, passing the note as a Serializable in a
 * Bundle under the key "note".
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

/**
 * 列表项点击事件  <br/>
 */
class ArticleCommitListItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleCommitListActivity activity;

    ArticleCommitListItemClickListener(ArticleCommitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one, so position 1 maps to adapterNotes index 0, while
        // position 0 gives -1 and opens nothing.
        position = position - 1;
        if (position > -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("note", this.activity.adapterNotes.get(position));
            // 点击后跳转页面
            IntentUtils.startActivity(this.activity, KnowledgeNoteDetailActivity.class, bundle);
        }
    }
}
