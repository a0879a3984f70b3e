package com.nordetec.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.model.CustomerInfo;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * Binds each customer row of CommonSingleSelActivity, showing its name and a mark on the
 * preselected row. It takes both the rows and the selection from the activity's fields rather than
 * from the base adapter's list. Each bound row gets a SelectItemClickListener that returns that
 * customer.
 */
public class CommonSingleSelAdapter extends BaseListAdapter<String> {

    final CommonSingleSelActivity activity;

    public CommonSingleSelAdapter(CommonSingleSelActivity activity, Context context, List datas) {
        super(context, datas);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_common_single_sel;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // Reads from the activity's list, since the base class was given null data.
        CustomerInfo item = this.activity.items.get(position);

        // name
        TextView itemName = (TextView) holder.findView(R.id.item_name);
        itemName.setText(ValueUtil.firstNonEmptyOrEmpty(item.getCustomerName()));

        // selected mark
        LinearLayout itemAction = (LinearLayout) holder.findView(R.id.item_action);
        // selected by id
        if (ValueUtil.isBlankOrNull(this.activity.selectedCode)) {
            // Integer.equals is false when selectedId is null, so no row is marked in that case.
            if (item.getCustomerId().equals(this.activity.selectedId))
                itemAction.setVisibility(View.VISIBLE);
            else
                itemAction.setVisibility(View.GONE);
        }
        // selected by code
        else {
            // Matches the customer's phone against selectedCode; for example, selCode "123" marks
            // only the row whose phone is exactly "123".
            if (item.getCustomerPhone().equals(this.activity.selectedCode))
                itemAction.setVisibility(View.VISIBLE);
            else
                itemAction.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row always returns the customer it
        // currently shows.
        convertView.setOnClickListener(new SelectItemClickListener(this, item));

        return convertView;
    }

    @Override
    public int getCount() {
        // Overridden so that the row count follows the activity's list.
        return this.activity.items.size();
    }

}
