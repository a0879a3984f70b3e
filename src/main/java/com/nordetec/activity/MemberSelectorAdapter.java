/*
 * Adapter for the member picker, where each row shows the employee name and a toggle. Members
 * whose id is in activity.memberIds get a fixed checked background and their toggle state is left
 * as is. All other members take their checked state from selectionMap and use the normal checkbox
 * background.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.Member;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

class MemberSelectorAdapter extends BaseListAdapter<Member> {

    final MemberSelectorActivity activity;
    /**
     * The constructor replaces this default with the passed list, which getCount and bindView
     * read.
     */
    private List<Member> members = new ArrayList<Member>();

    public MemberSelectorAdapter(MemberSelectorActivity activity, Context context, List members){
        super(context, members);
        this.activity = activity;
        this.members = members;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_member_selector;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ToggleButton button = (ToggleButton) holder.findView(R.id.toggleButton);
        if(!activity.memberIds.contains(members.get(position).getId())) {
            // Row views are recycled, so each bind sets the checked state from selectionMap rather
            // than keeping the last row's state.
            button.setChecked(ValueUtil.isTrue(activity.selectionMap.get(members.get(position))));
        }
        if (activity.memberIds.contains(members.get(position).getId())) {
            button.setBackground(activity.getResources().getDrawable(R.mipmap.icon_toggle_checked_no));
        } else {
            button.setBackground(activity.getResources().getDrawable(R.drawable.btn_checkbox_selector));
        }
        TextView name = (TextView) holder.findView(R.id.item_member_selector_name);
        name.setText(ValueUtil.firstNonEmptyOrEmpty(members.get(position).getEmpName()));
        return convertView;
    }

    @Override
    public int getCount() {
        return members.size();
    }
}
