package com.nordetec.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that a logout or an expired session can close them all.
 */
public class BaseApplication extends Application {

	private final List<Activity> activities = new ArrayList<Activity>();

	private int pendingType;

	public static BaseApplication fromActivity(Activity activity) {
		return (BaseApplication) activity.getApplication();
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivities() {
		// Loops over a copy, so an unregister during the loop cannot break the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Cleared at once, so the later onDestroy calls find nothing left to remove.
		activities.clear();
	}

	/**
	 * The screen transition that the next screen is to use; -1 for none.
	 */
	public void setPendingType(int pendingType) {
		this.pendingType = pendingType;
	}

}
