/*
 * Fills each row of ShipmentListActivity's list from its adapterRecords, with two layouts chosen
 * by the activity's isShopDetail flag. In shop detail mode the row shows the record's date, its
 * clock time and one amount block. Otherwise it shows the shop name, the full create time and the
 * achievement block. Every row also shows repayment and the two about-fields, and its
 * receive-money button opens the payment screen for that record.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

class ShipmentListAdapter extends BaseListAdapter {

    final ShipmentListActivity activity;

    public ShipmentListAdapter(ShipmentListActivity activity, Context context, List records) {
        super(context, records);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_shipment_list;
    }

    @Override
    public int getCount() {
        // The count reads the activity's adapterRecords, which ShipmentListCallback clears on
        // REFRESH and appends to on LOADMORE before calling notifyDataSetChanged.
        return activity.adapterRecords.size();
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {

        TextView name = (TextView) holder.findView(R.id.item_shipment_list_shop_name);
        // In shop detail mode the name slot holds substring(0,10) of the create time, its first
        // ten characters. For text like yyyy-MM-dd HH:mm:ss that is the date part. A null or blank
        // time shows as empty and never reaches substring.
        if (activity.isShopDetail) {
            if(ValueUtil.isBlankOrNull(activity.adapterRecords.get(position).getCreateTime())){
                name.setText(ValueUtil.firstNonEmptyOrEmpty(""));
            }else {
                name.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getCreateTime().substring(0,10)));
            }
        }else {
            name.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getShopName()));
        }

        TextView time = (TextView) holder.findView(R.id.item_shipment_list_time);
        time.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getCreateTime()));
        // The full create time shows only outside shop detail mode.
        time.setVisibility(activity.isShopDetail ? View.GONE : View.VISIBLE);

        TextView loan = (TextView) holder.findView(R.id.item_shipment_list_record_loan);
        // Both amount views show getAchievement with 元 appended. isShopDetail makes exactly one of
        // the two blocks visible: this one in shop detail mode, the achievement block otherwise.
        loan.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getAchievement()) + "元");
        LinearLayout loan_ly = (LinearLayout) holder.findView(R.id.item_shipment_list_record_loan_ly);
        loan_ly.setVisibility(activity.isShopDetail ? View.VISIBLE : View.GONE);

        TextView achievement = (TextView) holder.findView(R.id.item_shipment_list_achievement);
        achievement.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getAchievement()) + "元");
        LinearLayout achievement_ly = (LinearLayout) holder.findView(R.id.item_shipment_list_achievement_ly);
        achievement_ly.setVisibility(activity.isShopDetail ? View.GONE : View.VISIBLE);

        TextView shopDetailTime = (TextView) holder.findView(R.id.item_shipment_list_shop_detail_time);
        if(ValueUtil.isBlankOrNull(activity.adapterRecords.get(position).getCreateTime())){
            shopDetailTime.setText(ValueUtil.firstNonEmptyOrEmpty(""));
        }else {
            // Characters 11 through 15 are kept, which for text like yyyy-MM-dd HH:mm:ss is HH:mm.
            // The blank check above keeps null or blank times away from substring.
            shopDetailTime.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getCreateTime().substring(11,16)));
        }
        shopDetailTime.setVisibility(activity.isShopDetail ? View.VISIBLE : View.GONE);

        TextView repayment = (TextView) holder.findView(R.id.item_shipment_list_repayment);
        repayment.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getRepayment()) + "元");

        TextView aboutName = (TextView) holder.findView(R.id.item_shipment_list_aboutName);
        aboutName.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getAboutName()));

        TextView aboutMan = (TextView) holder.findView(R.id.item_shipment_list_about_man);
        aboutMan.setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterRecords.get(position).getAboutMan()));

        TextView hasReceivePayment = (TextView) holder.findView(R.id.item_shipment_list_receive_money_btn);

        // Each bind sets a new listener holding this position, so a recycled row's button targets
        // the record it now shows.
        hasReceivePayment.setOnClickListener(new ReceivePaymentClickListener(this, position));

        return convertView;
    }
}
