/*
 * Handles taps in a knowledge row's symptom grid by opening KnowledgeArticleListActivity for the
 * tapped symptom, started with the adapter's context.
 */
package com.nordetec.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nordetec.activity.KnowledgeArticleListActivity;
import com.nordetec.module.Symptom;
import com.nordetec.utils.IntentUtils;

import java.util.List;

class SymptomClickListener implements AdapterView.OnItemClickListener {
    final List<Symptom> symptoms;
    final KnowledgeListAdapter adapter;

    SymptomClickListener(KnowledgeListAdapter adapter, List<Symptom> symptoms) {
        this.adapter = adapter;
        this.symptoms = symptoms;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes symptoms directly, which matches the grid because its
        // SymptomListAdapter was built on this same list.
        Bundle bundle = new Bundle();
        // Passes the symptom id as "knowledgeId" and its name as "name" to the article list
        // screen.
        bundle.putInt("knowledgeId", symptoms.get(position).getId());
        bundle.putString("name", symptoms.get(position).getName());
        IntentUtils.startActivity(adapter.context, KnowledgeArticleListActivity.class, bundle);
    }

}
