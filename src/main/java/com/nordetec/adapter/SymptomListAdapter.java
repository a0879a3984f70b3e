/*
 * Binds each Symptom to a grid cell showing its name, for the grids inside knowledge rows. It
 * takes a raw List and keeps it as symptoms for counting and binding, so callers must pass Symptom
 * objects.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.module.Symptom;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class SymptomListAdapter extends BaseListAdapter {
    private List<Symptom> symptoms = new ArrayList<>();

    public SymptomListAdapter(Context context,  List symptomList) {
        super(context, symptomList);
        symptoms = symptomList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_knowledge_list_symptomlist;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        LinearLayout item = holder.findView(R.id.item_knowledge_symptom_layout);
        TextView symptomName = holder.findView(R.id.item_knowledge_symptom_list_name);
        symptomName.setText(ValueUtil.firstNonEmptyOrEmpty(symptoms.get(position).getName()));
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, which SymptomClickListener indexes with the
        // same positions.
        return symptoms.size();
    }
}
