/*
 * Binds each Knowledge entry to a row holding its name and a grid of its symptoms, with a fresh
 * SymptomListAdapter set on the grid on every bind. A tap on a symptom goes to
 * SymptomClickListener, which opens the article list for it. The list can be swapped through
 * updateKnowledgeList or setKnowledges, which both reassign the reference and refresh the views.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.module.Knowledge;
import com.nordetec.module.Symptom;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.ScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库列表
 */
public class KnowledgeListAdapter extends BaseListAdapter{
    private List<Knowledge> knowledges = new ArrayList<>();

    public KnowledgeListAdapter(Context context,  List<Knowledge> knowledgeList) {
        super(context, knowledgeList);
        knowledges = knowledgeList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_knowledge_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView symptom = holder.findView(R.id.item_knowledge_list_symptom_name);
        ScrollViewGridView gridView = holder.findView(R.id.item_knowledge_list_symptom_gv);
        final List<Symptom> symptoms = knowledges.get(position).getSymptoms();
        // With null symptoms the grid is left without an adapter.
        if(symptoms != null){
            gridView.setAdapter(new SymptomListAdapter(context, symptoms));
        }else{
            gridView.setAdapter(null);
        }
        symptom.setText(ValueUtil.firstNonEmptyOrEmpty(knowledges.get(position).getName()));

        // A new listener is attached on each bind so it holds this row's symptoms, not those of
        // the row the recycled view showed before.
        gridView.setOnItemClickListener(new SymptomClickListener(this, symptoms));
        return convertView;
    }

    /**
     * 更新列表
     */
    public void updateKnowledgeList(List<Knowledge> knowledgeList){
        // Only this reference changes; the base class items copy keeps the list given at
        // construction.
        knowledges = knowledgeList;
        this.notifyDataSetChanged();
    }

    public void setKnowledges(List<Knowledge> knowledges) {
        this.knowledges = knowledges;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return knowledges.size();
    }
}
