/*
 * Toggles a tapped member in the picker: it flips the member's entry in selectionMap, adds or
 * removes its id in selectedIds to match, and redraws the list. Members already in memberIds
 * cannot be toggled.
 */
package com.nordetec.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nordetec.module.Member;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.utils.ValueUtil;

class MemberSelectorItemClickListener implements AdapterView.OnItemClickListener{

    final MemberSelectorActivity activity;

    MemberSelectorItemClickListener(MemberSelectorActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.adapter.getItems().size() > 0 &&
                !activity.memberIds.contains(activity.adapter.getItems().get(position).getId())) {
            Member member = activity.adapter.getItems().get(position);
            boolean check = ValueUtil.isTrue(activity.selectionMap.get(member));
            activity.selectionMap.put(member, !check);

            if(!check) {
                activity.selectedIds.add(member.getId());
            }else{
                // Adding is done in place, but removal goes through LayoutUtil.removeIntegerValue
                // and its returned list replaces selectedIds.
                activity.selectedIds = LayoutUtil.removeIntegerValue(activity.selectedIds, member.getId());
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
