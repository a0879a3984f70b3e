/*
 * List adapter for a member's operation records: each row shows the record content and creation
 * time, plus a nested image grid built through CertificateAdapter from the record's
 * comma-separated image URLs. Rows read activity.displayRecords directly, so the activity's list
 * is the data source and getCount follows its size.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MemberRecordAdapter extends BaseListAdapter {

    final MemberRecordListActivity activity;

    public MemberRecordAdapter(MemberRecordListActivity activity, Context context, List list){
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_member_record_list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        TextView remark = (TextView) holder.findView(R.id.activity_member_detail_remark);
        remark.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayRecords.get(position).getContent()));

        TextView time = (TextView) holder.findView(R.id.activity_member_detail_time);
        time.setText(ValueUtil.firstNonEmptyOrEmpty(activity.displayRecords.get(position).getCreateTime()));

        GridView gridView = (GridView) holder.findView(R.id.activity_member_record_list_gridView);

        List<String> strings;

        // image urls are stored comma separated
        if(!ValueUtil.isBlankOrNull(activity.displayRecords.get(position).getImgUrl())){
            // Example: "a.jpg,b.jpg" splits into two URLs and so two grid cells; Arrays.asList
            // gives a fixed-size list backed by the split array.
            strings = Arrays.asList(activity.displayRecords.get(position).getImgUrl().split(","));
            gridView.setAdapter(new CertificateAdapter(activity, context, strings));

        }else{
            // A blank or null URL field still gets an empty adapter, so a recycled row's grid
            // drops the previous row's images.
            strings = new ArrayList<String>();
            gridView.setAdapter(new CertificateAdapter(activity, context, strings));
        }

            return convertView;
    }

    @Override
    public int getCount() {
        return activity.displayRecords.size();
    }
}
