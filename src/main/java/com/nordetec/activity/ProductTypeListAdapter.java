/*
 * Shows one row per product type from activity.products, labelled with its type name. Because
 * getCount reads that field directly, the field must be set before the list is drawn, as
 * ProductTypeListCallback does before calling initViews().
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

class ProductTypeListAdapter extends BaseListAdapter {
	
	final BrokerProductTypeListActivity activity;
	
	public ProductTypeListAdapter(BrokerProductTypeListActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The activity field is read on every call, so a newly assigned list is picked up on the
		// next redraw.
		return activity.products.size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_common_single_sel;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		((TextView) holder.findView(R.id.item_name)).setText(
				ValueUtil.firstNonEmptyOrEmpty(activity.products.get(position).getTypeName()));
		LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.item_action);
		return convertView;
	}

}
