/*
 * Binds Program entries into member plan rows: plan name, creation time, a sex-based head icon,
 * member name and symptom name. Rows are read and counted from programs, the caller's own list,
 * through bindView and getCount.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.module.Program;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员方案列表
 */
public class MemberPlanAdapter extends BaseListAdapter{
    /**
     * The caller's own list; getCount and bindView both read it, while the base class holds a
     * separate copy.
     */
    private List<Program> programs = new ArrayList<>();

    public MemberPlanAdapter(Context context, List<Program> programList) {
        super(context, programList);
        programs = programList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_member_plan;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        //方案名称
        TextView name = holder.findView(R.id.item_member_plan_name);
        name.setText(ValueUtil.firstNonEmptyOrEmpty(programs.get(position).getProgramName()));

        //方案创建时间
        TextView createTime = holder.findView(R.id.item_member_plan_time);
        createTime.setText(ValueUtil.firstNonEmptyOrEmpty(programs.get(position).getCreateTime()));

        //头像
        ImageView head = holder.findView(R.id.item_member_plan_head);
        // Calling equals on the literal means a null sex gives false rather than an exception;
        // only exactly "男" picks the man icon, and null, empty or any other text shows the woman
        // icon.
        if("男".equals(programs.get(position).getSex())) {
            head.setImageResource(R.mipmap.icon_man);
        }else {
            head.setImageResource(R.mipmap.icon_woman);
        }

        //会员名称
        TextView memberName = holder.findView(R.id.item_member_plan_member_name);
        memberName.setText(ValueUtil.firstNonEmptyOrEmpty(programs.get(position).getCustomerName()));

        //症状名称
        TextView symptomName = holder.findView(R.id.item_member_plan_symptom);
        symptomName.setText(ValueUtil.firstNonEmptyOrEmpty(programs.get(position).getSymptomName()));
        return convertView;
    }

    @Override
    public int getCount() {
        return programs.size();
    }
}
