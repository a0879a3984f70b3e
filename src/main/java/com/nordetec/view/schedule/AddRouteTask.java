/*
 * Inserts the route's fields as one row of the route table, writes the generated id back into the
 * same Route and returns it.
 */
package com.nordetec.view.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordetec.base.task.AsyncLoadTask;
import com.nordetec.callback.ResultCallback;
import com.nordetec.module.Route;

/**
 * Stores a route in the app's own schedule database; hands back the route with its new id, or
 * null when it could not be stored.
 */
public class AddRouteTask extends AsyncLoadTask<Route> {
	private final Route route;

	public AddRouteTask(Context context, ResultCallback<Route> callback, Route route) {
		super(context, callback);
		this.route = route;
	}

	/**
	 * Creates the table if it is missing, so a read or a write may come first. The caller owns the
	 * returned handle and must close it.
	 */
	static SQLiteDatabase open(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("schedule.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS route (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, state INTEGER, time INTEGER, year INTEGER, month INTEGER, day INTEGER)");
		return db;
	}

	@Override
	protected Route loadData(Void... params) {
		SQLiteDatabase db = open(context);
		try {
			ContentValues values = new ContentValues();
			values.put("content", route.getContent());
			values.put("state", route.getStatus());
			values.put("time", route.getTimestamp());
			values.put("year", route.getYear());
			values.put("month", route.getMonth());
			values.put("day", route.getDay());
			// insert returns -1 when the row can't be stored, which becomes a null result.
			long id = db.insert("route", null, values);
			if (id < 0) {
				return null;
			}
			// The route passed in is changed and returned as the same object.
			route.setId((int) id);
			return route;
		} finally {
			// Runs on every path, including the null return and any exception.
			db.close();
		}
	}
}
