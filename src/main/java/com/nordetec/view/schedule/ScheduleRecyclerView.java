package com.nordetec.view.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The day list under the month calendar of a ScheduleLayout.
 */
public class ScheduleRecyclerView extends RecyclerView {

	/**
	 * ScheduleLayout builds it in code with null attributes.
	 */
	public ScheduleRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
