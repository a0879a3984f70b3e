/*
 * Loads event sets from EventSetDao on the background thread and hands the list to the callback on
 * the main thread through AsyncLoadTask.
 */
package com.nordetec.task;

import android.content.Context;

import com.nordetec.database.EventSetDao;
import com.nordetec.base.task.AsyncLoadTask;
import com.nordetec.callback.ResultCallback;
import com.nordetec.module.EventSet;

import java.util.List;

public class EventSetLoadTask extends AsyncLoadTask<List<EventSet>> {

	public EventSetLoadTask(Context context, ResultCallback<List<EventSet>> callback) {
		super(context, callback);
	}

	@Override
	protected List<EventSet> loadData(Void... params) {
		return loadEventSets(params);
	}

	/**
	 * A separate method, so subclasses can change the query while loadData stays the AsyncLoadTask
	 * hook.
	 */
	protected List<EventSet> loadEventSets(Void... params) {
		return EventSetDao.create(context).getEventSets();
	}

}
