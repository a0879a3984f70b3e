/*
 * Binds one row of an achievement list from activity.pageRecords and switches between two row
 * layouts on activity.isLoading. When isLoading is true, the row shows the date part of the
 * creation time in the shop-name slot, the clock time and the loan block. Otherwise it shows the
 * shop name, the full time and the achievement block. Repayment, contact fields and the
 * receive-money button are filled the same way in both modes.
 */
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
        TextView shopNameTv = (TextView) holder.findView(R.id.item_shipment_list_shop_name);
        // Here a non-blank createTime must be at least 10 characters long. For a value shaped
        // yyyy-MM-dd HH:mm:ss, substring(0, 10) keeps yyyy-MM-dd.
        if (activity.isLoading) {
            if (ValueUtil.isBlankOrNull(activity.pageRecords.get(position).getCreateTime())) {
                shopNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(""));
            } else {
                shopNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime().substring(0, 10)));
            }
        } else {
            shopNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getShopName()));
        }

        TextView timeTv = (TextView) holder.findView(R.id.item_shipment_list_time);
        timeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime()));
        // The full time line is shown only outside isLoading mode, because in that mode the date
        // and clock parts are shown separately.
        if (activity.isLoading) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
        }


        TextView loanTv = (TextView) holder.findView(R.id.item_shipment_list_record_loan);
        loanTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAchievement()) + "元");
        LinearLayout layout = (LinearLayout) holder.findView(R.id.item_shipment_list_record_loan_ly);
        // The loan block and the achievement block below show the same achievement value and are
        // toggled oppositely, so exactly one of them is visible per row.
        layout.setVisibility(activity.isLoading ? View.VISIBLE : View.GONE);

        layout = (LinearLayout) holder.findView(R.id.item_shipment_list_achievement_ly);
        TextView achievementTv = (TextView) holder.findView(R.id.item_shipment_list_achievement);
        achievementTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAchievement()) + "元");
        layout.setVisibility(activity.isLoading ? View.GONE : View.VISIBLE);
        //门店进件详

        TextView storeDetailCreattTimeTv = (TextView) holder.findView(R.id.item_shipment_list_shop_detail_time);
        if (ValueUtil.isBlankOrNull(activity.pageRecords.get(position).getCreateTime())) {
            storeDetailCreattTimeTv.setText(ValueUtil.firstNonEmptyOrEmpty(""));
        } else {
            // substring(11, 16) needs at least 16 characters; for yyyy-MM-dd HH:mm:ss it yields
            // HH:mm.
            storeDetailCreattTimeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getCreateTime().substring(11, 16)));
        }
        storeDetailCreattTimeTv.setVisibility(activity.isLoading ? View.VISIBLE : View.GONE);//设置创建时间的是否显示
        //签约总额
        TextView repaymentTv = (TextView) holder.findView(R.id.item_shipment_list_repayment);
        repaymentTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getRepayment()) + "元");
        TextView aboutNameTv = (TextView) holder.findView(R.id.item_shipment_list_aboutName);
        aboutNameTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAboutName()));
        TextView aboutManTv = (TextView) holder.findView(R.id.item_shipment_list_about_man);
        aboutManTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.pageRecords.get(position).getAboutMan()));
        //收款按钮的点击事件
        TextView button = (TextView) holder.findView(R.id.item_shipment_list_receive_money_btn);
        // Each bind attaches a new listener carrying this row's position, so a recycled view
        // always reports the row it currently shows.
        button.setOnClickListener(new AgentOrderPaymentClickListener(this, position));
        return convertview;
    }

    @Override
    public int getCount() {
        // The row count follows activity.pageRecords rather than the list handed to the
        // constructor, and bindView reads the same list, so the two stay in step.
        return activity.pageRecords.size();
    }

}
