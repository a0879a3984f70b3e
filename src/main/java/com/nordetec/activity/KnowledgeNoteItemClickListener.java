/*
 * Opens KnowledgeNoteDetailActivity with the tapped note passed under "note".
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.utils.IntentUtils;

/**
 * Opens the tapped note in KnowledgeNoteDetailActivity.
 */
class KnowledgeNoteItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeDetailActivity activity;

    KnowledgeNoteItemClickListener(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Position indexes the note list directly with no header offset, and activity.knowledge
        // must already be loaded, otherwise this throws NullPointerException.
        bundle.putSerializable("note", activity.knowledge.getNotes().get(position));
        IntentUtils.startActivity(activity, KnowledgeNoteDetailActivity.class, bundle);
    }
}
