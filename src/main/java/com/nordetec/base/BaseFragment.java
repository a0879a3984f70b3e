package com.nordetec.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the schedule fragments: createView makes the view, then initView finds its parts and
 * initData loads what it shows; refreshData reloads.
 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;

	private View rootView;

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected abstract void initView();

	protected void initData() {
	}

	protected void refreshData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// activity and rootView are set only here, so findView works only once onCreateView has
		// run.
		activity = getActivity();
		rootView = createView(inflater, container);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the host activity's onCreate and after rootView exists; initView finds the
		// views before initData fills them.
		initView();
		initData();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		return (T) rootView.findViewById(id);
	}

}
