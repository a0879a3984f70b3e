/*
 * Reloads the calendar's event sets on any broadcast it is registered for, running
 * EventSetLoadTask on AsyncTask's shared thread pool with the activity passed as both constructor
 * arguments.
 */
package com.nordetec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.nordetec.task.EventSetLoadTask;

/**
 * Reloads the calendar's event sets when one has been added.
 */
class CalendarReceiver extends BroadcastReceiver {
    final CalendarActivity activity;

    CalendarReceiver(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new EventSetLoadTask(activity, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
