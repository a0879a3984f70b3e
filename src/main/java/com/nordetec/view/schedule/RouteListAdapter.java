/*
 * Inflates the appointment row layout for each route and fills its time, kind, title and event
 * fields from the Route. The list is held by reference, so the caller's changes show after the
 * caller notifies the adapter.
 */
package com.nordetec.view.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.fragment.ServerScheduleFragment;
import com.nordetec.module.Route;
import com.nordetec.utils.ValueUtil;

import java.util.List;

/**
 * Rows of the day's routes from the server: time, kind (shop or member visit), title and event.
 */
public class RouteListAdapter extends RecyclerView.Adapter<RouteViewHolder> {
	private final Context context;
	private final List<Route> routes;

	public RouteListAdapter(Context context, ServerScheduleFragment fragment, List<Route> routes) {
		this.context = context;
		this.routes = routes;
	}

	@Override
	public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View row = LayoutInflater.from(context).inflate(R.layout.item_appointment, parent, false);
		// The notify area of the row is hidden on every row this adapter creates.
		row.findViewById(R.id.item_appointment_notify_ly).setVisibility(View.GONE);
		return new RouteViewHolder(row);
	}

	@Override
	public void onBindViewHolder(RouteViewHolder holder, int position) {
		Route route = routes.get(position);
		View row = holder.itemView;
		// A flag of 1 or 2 picks one of two kind labels; null or any other value shows an empty
		// kind.
		Integer flag = route.getFlag();
		((TextView) row.findViewById(R.id.item_appointment_time)).setText(ValueUtil.firstNonEmptyOrEmpty(route.getTime()));
		((TextView) row.findViewById(R.id.item_appointment_type)).setText(flag == null ? "" : flag == 1 ? "美   院" : flag == 2 ? "会   员" : "");
		((TextView) row.findViewById(R.id.item_appointment_title)).setText(ValueUtil.firstNonEmptyOrEmpty(route.getTitle()));
		((TextView) row.findViewById(R.id.item_appointment_event)).setText(ValueUtil.firstNonEmptyOrEmpty(route.getEvent()));
	}

	@Override
	public int getItemCount() {
		// The count comes straight from the shared list, with no extra rows.
		return routes.size();
	}
}
