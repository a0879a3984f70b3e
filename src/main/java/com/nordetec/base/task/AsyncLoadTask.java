/*
 * Runs loadData on AsyncTask's worker thread and passes its result to a ResultCallback on the main
 * thread once loading finishes.
 */
package com.nordetec.base.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nordetec.callback.ResultCallback;

public abstract class AsyncLoadTask<T> extends AsyncTask<Void, Void, T> {

	protected Context context;
	protected ResultCallback<T> callback;
	
	public AsyncLoadTask(Context context, ResultCallback<T> callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	/**
	 * 加载数据
	 */
	protected abstract T loadData(Void... params);

	@Override
	protected T doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(T result) {
		super.onPostExecute(result);
		// A null callback is allowed, and the result is then dropped.
		if (callback != null) {
			callback.onResult(result);
		}
	}

}
