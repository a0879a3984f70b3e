/*
 * Shows one button per product category from activity.typeList and gives each button a
 * ProductTypeClickListener bound to its position. The selection lives in activity.typeKeyword, not
 * in the adapter, so a click changes the keyword and triggers a redraw. The comparison uses the
 * displayed name, so categories sharing a name are highlighted together and a null keyword
 * highlights none.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * 展示商品类别
 */
class ProductTypeAdapter extends BaseListAdapter {

	/**
	 * Draws the category buttons; the one whose text equals typeKeyword is highlighted.
	 */
	final BrokerProductActivity activity;
	
	public ProductTypeAdapter(BrokerProductActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.typeList.size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_broker_product_type;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		Button typeBtn = (Button) holder.findView(R.id.item_broker_product_type_btn);
		typeBtn.setText(ValueUtil.firstNonEmptyOrEmpty(activity.typeList.get(position).getTypeName()));
		typeBtn.setOnClickListener(new ProductTypeClickListener(this, position));
		// Both branches set the background and the colour because row views are reused; without
		// the else branch, a recycled button could keep the checked look.
		if(typeBtn.getText().toString().equals(activity.typeKeyword)) {
			typeBtn.setBackground(activity.getResources().getDrawable(R.drawable.product_type_checked_true));
			typeBtn.setTextColor(activity.getResources().getColor(R.color.background_white));
		} else {
			typeBtn.setBackground(activity.getResources().getDrawable(R.drawable.bg_transparent));
			typeBtn.setTextColor(activity.getResources().getColor(R.color.normal_text_color));
		}
		
		return convertView;
	}

}
