/*
 * Debounced right-icon click that calls the activity's initData. When the icon text is blank or
 * empty, it calls initData only if a right-hand drawable is set.
 */
package com.nordetec.base;

import android.view.View;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.utils.ValueUtil;

class DebouncedRightIconClickListener extends DebouncedClickListener {
	final BaseActivity activity;

	DebouncedRightIconClickListener(BaseActivity activity, long intervalMillis) {
		super(intervalMillis);
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View view) {
		if(ValueUtil.isBlankOrNull(((TextView) activity.findViewById(R.id.tv_righticon)).getText().toString())||((TextView) activity.findViewById(R.id.tv_righticon)).getText().toString().equals("")){
			// Index 2 of getCompoundDrawables is the right drawable, in the order left, top,
			// right, bottom.
			if(((TextView) activity.findViewById(R.id.tv_righticon)).getCompoundDrawables()[2]!=null){
				activity.initData();
			}
		}else{
			activity.initData();
		}
	}

}
