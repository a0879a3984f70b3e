/*
 * Keeps its own copy of the routes and shows them as plain text rows. Position 0 holds the count,
 * positions 1 to n hold the routes, and position n+1 is empty. Each route row shows its time as
 * HH:mm before its content, or the content alone when there is no time.
 */
package com.nordetec.view.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetec.fragment.ScheduleFragment;
import com.nordetec.module.Route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The day's offline routes between a head row with their count and an empty foot row, so the
 * item count is the number of routes plus 2.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RouteViewHolder> {
	private final Context context;
	private final List<Route> routes = new ArrayList<Route>();

	public ScheduleAdapter(Context context, ScheduleFragment fragment) {
		this.context = context;
	}

	/**
	 * The routes are copied, so later changes to the passed list don't reach the adapter.
	 */
	public void setRoutes(List<Route> routes) {
		this.routes.clear();
		this.routes.addAll(routes);
		notifyDataSetChanged();
	}

	public void addRoute(Route route) {
		routes.add(route);
		notifyDataSetChanged();
	}

	@Override
	public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView row = new TextView(context);
		// 10 dp of padding, turned into pixels with the screen density.
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		return new RouteViewHolder(row);
	}

	@Override
	public void onBindViewHolder(RouteViewHolder holder, int position) {
		TextView row = (TextView) holder.itemView;
		// Example with three routes: the count is 5, position 0 is the head, positions 1 to 3 show
		// routes 0 to 2, and position 4 is the foot.
		if (position == 0) {
			row.setText("共" + routes.size() + "项");
		} else if (position > routes.size()) {
			row.setText("");
		} else {
			Route route = routes.get(position - 1);
			// A timestamp of 0 counts as no time. Otherwise the time is written as HH:mm followed
			// by two spaces.
			String time = route.getTimestamp() == 0 ? "" : new SimpleDateFormat("HH:mm  ").format(new Date(route.getTimestamp()));
			row.setText(time + route.getContent());
		}
	}

	@Override
	public int getItemCount() {
		// The two extra rows are the head and the foot.
		return routes.size() + 2;
	}
}
