package com.nordetec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the calendar screen, which draws its own title bar: initView sets the layout and finds
 * its parts, then initData fills them.
 */
public abstract class BaseCalendarActivity extends FragmentActivity {

	protected abstract void initView();

	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.fromActivity(this).registerActivity(this);
		// initView must set the content view, since initData runs straight after it and fills the
		// parts initView found.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		BaseApplication.fromActivity(this).unregisterActivity(this);
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

}
