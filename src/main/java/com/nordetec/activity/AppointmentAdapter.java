/*
 * List adapter for the appointment screen. Every row and the row count come from the activity's
 * routeItems. Each row shows the time, a type label chosen by flag, the title and the event.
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

class AppointmentAdapter extends BaseListAdapter {

	final AllAppointmentActivity activity;

	public AppointmentAdapter(AllAppointmentActivity activity, Context context, List<?> data) {
		super(context, data);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_appointment;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		TextView timeTv = (TextView) holder.findView(R.id.item_appointment_time);
		timeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.routeItems.get(position).getTime()));
		LinearLayout tipsLayout = (LinearLayout) holder.findView(R.id.item_appointment_notify_ly);
		// Only the first row shows the notify layout. Every other row hides it with GONE, so it
		// takes no space.
		tipsLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		TextView typeTv = (TextView) holder.findView(R.id.item_appointment_type);
		// Flag 1 picks the first label and any other flag picks the second; the spaces inside each
		// label are part of the shown text.
		typeTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.routeItems.get(position).getFlag() == 1 ? "美   院"
				: "会   员"));
		TextView titleTv = (TextView) holder.findView(R.id.item_appointment_title);
		titleTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.routeItems.get(position).getTitle()));
		TextView eventTv = (TextView) holder.findView(R.id.item_appointment_event);
		eventTv.setText(ValueUtil.firstNonEmptyOrEmpty(activity.routeItems.get(position).getEvent()));
		return convertView;
	}

	@Override
	public int getCount() {
		// The count follows routeItems, so a change to that list shows after notifyDataSetChanged.
		return activity.routeItems.size();
	}

}
