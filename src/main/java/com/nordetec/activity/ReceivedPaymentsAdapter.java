/*
 * List adapter for the received-payments screen that takes both its row count and its row data
 * from the activity's recordList. Each row shows the record's time, its shop name, its repayment
 * amount prefixed with a plus sign, and an icon for the pay type. The refresh callback changes
 * recordList and then calls notifyDataSetChanged to redraw.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

class ReceivedPaymentsAdapter extends BaseListAdapter {
    private final BrokerReceivedPaymentsListActivity activity;

    public ReceivedPaymentsAdapter(BrokerReceivedPaymentsListActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_received_payment;
    }

    /**
     * Each text passes through firstNonEmptyOrEmpty. The amount gets a leading "+", so a repayment
     * of "200" is shown as "+200".
     */
    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findView(R.id.item_received_payment_time)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.recordList.get(position).getCreateTime()));
        ((TextView) holder.findView(R.id.item_received_payment_name)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.recordList.get(position).getShopName()));
        ((TextView) holder.findView(R.id.item_received_payment_money)).setText("+" + ValueUtil.firstNonEmptyOrEmpty(activity.recordList.get(position).getRepayment()));
        ImageView payTypeView = (ImageView) holder.findView(R.id.item_received_payment_type);
        // The icon is matched by exact pay-type string. "微信" (WeChat Pay) gets the WeChat icon,
        // "支付宝" (Alipay) gets the Alipay icon, and any other non-blank value gets the cash icon.
        // With a blank or null pay type, setImageResource is not called at all.
        if (!ValueUtil.isBlankOrNull(activity.recordList.get(position).getPayType())) {
            if (activity.recordList.get(position).getPayType().equals("微信")) {
                payTypeView.setImageResource(R.mipmap.icon_receive_we_chat);
            } else if (activity.recordList.get(position).getPayType().equals("支付宝")) {
                payTypeView.setImageResource(R.mipmap.icon_receive_zfb);
            } else {
                payTypeView.setImageResource(R.mipmap.icon_receive_cash);
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from recordList rather than the list passed to the constructor, so the
        // two must agree for positions to be valid.
        return activity.recordList.size();
    }
}
