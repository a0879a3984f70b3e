package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * Rows come from activity.pageRecords, not from the list passed to the constructor; getCount uses
 * pageRecords as well.
 */
class AchievementAdapter extends BaseListAdapter {
    final AchievementActivity activity;

    public AchievementAdapter(AchievementActivity activity, Context context,
                              List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_shipment_list;
    }

    @Override
    public View bindView(int position, View convertview, ViewHolder holder) {
        TextView tv2 = (TextView) holder.findView(R.id.item_shipment_list_shop_name);
        // When isLoading is set, the first text shows the date part of createTime, else the shop
        // name.
        if (activity.isLoading) {
            if (ValueUtil.isBlankOrNull(activity.pageRecords.get(position).getCreateTime())) {
                tv2.setText(ValueUtil.firstNonEmptyOrEmpty(""));
            } else {
                // Takes the first 10 characters, e.g. "2020-01-05 14:30:00" gives "2020-01-05"; a
                // shorter non-blank time throws.
                tv2.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime().substring(0, 10)));
            }
        } else {
            tv2.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getShopName()));
        }

        TextView tv2_1 = (TextView) holder.findView(R.id.item_shipment_list_time);
        tv2_1.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime()));
        if (activity.isLoading) {
            tv2_1.setVisibility(View.GONE);
        } else {
            tv2_1.setVisibility(View.VISIBLE);
        }


        TextView tv2_2 = (TextView) holder.findView(R.id.item_shipment_list_record_loan);
        tv2_2.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAchievement()) + "元");
        LinearLayout layout = (LinearLayout) holder.findView(R.id.item_shipment_list_record_loan_ly);
        // The two amount layouts are exclusive: the loan one shows while loading, the achievement
        // one otherwise.
        layout.setVisibility(activity.isLoading ? View.VISIBLE : View.GONE);

        layout = (LinearLayout) holder.findView(R.id.item_shipment_list_achievement_ly);
        TextView tv7 = (TextView) holder.findView(R.id.item_shipment_list_achievement);
        tv7.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAchievement()) + "元");
        layout.setVisibility(activity.isLoading ? View.GONE : View.VISIBLE);
        //门店进件详

        TextView storeDetailCreattTimeTv = (TextView) holder.findView(R.id.item_shipment_list_shop_detail_time);
        if (ValueUtil.isBlankOrNull(activity.pageRecords.get(position).getCreateTime())) {
            storeDetailCreattTimeTv.setText(ValueUtil.firstNonEmptyOrEmpty(""));
        } else {
            // Characters 11 to 16 give the hour and minute, e.g. "14:30"; a time shorter than 16
            // characters throws.
            storeDetailCreattTimeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime().substring(11, 16)));
        }
        storeDetailCreattTimeTv.setVisibility(activity.isLoading ? View.VISIBLE : View.GONE);//设置创建时间的是否显示
        //签约总额
        TextView tv8 = (TextView) holder.findView(R.id.item_shipment_list_repayment);
        tv8.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getRepayment()) + "元");
        TextView tv9 = (TextView) holder.findView(R.id.item_shipment_list_aboutName);
        tv9.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAboutName()));
        TextView tv10 = (TextView) holder.findView(R.id.item_shipment_list_about_man);
        tv10.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAboutMan()));
        //收款按钮的点击事件
        TextView button = (TextView) holder.findView(R.id.item_shipment_list_receive_money_btn);
        // A new listener is set on each bind so the button keeps the position of the row it now
        // shows.
        button.setOnClickListener(new AgentOrderPaymentClickListener(this, position));
        return convertview;
    }

    @Override
    public int getCount() {
        return activity.pageRecords.size();
    }

}
