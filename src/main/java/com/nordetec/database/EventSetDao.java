/*
 * Reads every event set from the app's private schedule.db. Each call opens the database, makes
 * sure the event_set table exists, reads the rows in id order into EventSet objects and closes the
 * database. An empty table gives an empty list.
 */
package com.nordetec.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordetec.module.EventSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The event sets kept in the app's own schedule database.
 */
public class EventSetDao {
	private final Context context;

	private EventSetDao(Context context) {
		this.context = context;
	}

	public static EventSetDao create(Context context) {
		return new EventSetDao(context);
	}

	public List<EventSet> getEventSets() {
		List<EventSet> sets = new ArrayList<EventSet>();
		SQLiteDatabase db = context.openOrCreateDatabase("schedule.db", Context.MODE_PRIVATE, null);
		try {
			// Creating the table here makes the first read on a fresh install return an empty list
			// instead of failing on a missing table.
			db.execSQL("CREATE TABLE IF NOT EXISTS event_set (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT, status INTEGER, count INTEGER)");
			Cursor cursor = db.rawQuery("SELECT type, name, status, count FROM event_set ORDER BY id", null);
			while (cursor.moveToNext()) {
				EventSet set = new EventSet();
				// The column indexes follow the SELECT order: type, name, status, count.
				set.setEventType(cursor.getInt(0));
				set.setEventName(cursor.getString(1));
				set.setEventStatus(cursor.getInt(2));
				set.setEventCount(cursor.getInt(3));
				sets.add(set);
			}
			cursor.close();
		} finally {
			// The database is closed in finally, so it is closed even when a query throws.
			db.close();
		}
		return sets;
	}
}
