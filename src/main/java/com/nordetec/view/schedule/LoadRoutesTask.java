/*
 * Selects the routes stored for one year, month and day and rebuilds a Route from each row. Routes
 * at the same time come out in id order, and since ids autoincrement, that is the order they were
 * added.
 */
package com.nordetec.view.schedule;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetec.base.task.AsyncLoadTask;
import com.nordetec.callback.ResultCallback;
import com.nordetec.module.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one day's routes from the app's own schedule database, by time and then in the order
 * they were added. month counts from 0.
 */
public class LoadRoutesTask extends AsyncLoadTask<List<Route>> {
	private final int year, month, day;

	public LoadRoutesTask(Context context, ResultCallback<List<Route>> callback, int year, int month, int day) {
		super(context, callback);
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	protected List<Route> loadData(Void... params) {
		List<Route> routes = new ArrayList<Route>();
		SQLiteDatabase db = AddRouteTask.open(context);
		try {
			// The date goes in as bound arguments, and the result columns 0 to 3 follow the select
			// order read below.
			Cursor cursor = db.rawQuery("SELECT id, content, state, time FROM route WHERE year = ? AND month = ? AND day = ? ORDER BY time, id",
					new String[] { String.valueOf(year), String.valueOf(month), String.valueOf(day) });
			while (cursor.moveToNext()) {
				Route route = new Route();
				route.setId(cursor.getInt(0));
				route.setContent(cursor.getString(1));
				route.setStatus(cursor.getInt(2));
				// Year, month and day are not read back, so the returned routes carry only id,
				// content, state and time.
				route.setTimestamp(cursor.getLong(3));
				routes.add(route);
			}
			cursor.close();
		} finally {
			db.close();
		}
		// When nothing matches, an empty list is returned, never null.
		return routes;
	}
}
