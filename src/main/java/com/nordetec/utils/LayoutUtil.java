package com.nordetec.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nordetec.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes lists to their content (inside a ScrollView) and small list edits.
 */
public class LayoutUtil {

	/**
	 * Sets the list's height to that of all its rows and dividers.
	 */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// 0 is MeasureSpec UNSPECIFIED for both sides, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers lie only between rows: n rows have n-1 dividers, and an empty adapter gives
		// height 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Sets the grid's height to that of its rows.
	 */
	public static void fitGridViewHeight(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// getNumColumns can be AUTO_FIT (-1) before layout, so it is clamped to at least 1.
		int columns = Math.max(1, gridView.getNumColumns());
		// Only the first cell is measured, and every row is taken to be that tall.
		View item = adapter.getView(0, null, gridView);
		item.measure(0, 0);
		// Rounds up, e.g. 7 items in 3 columns give 3 rows.
		int rows = (adapter.getCount() + columns - 1) / columns;
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = item.getMeasuredHeight() * rows + gridView.getVerticalSpacing() * (rows - 1);
		gridView.setLayoutParams(params);
	}

	/**
	 * A copy of the list without any item equal to value.
	 */
	public static List<String> removeStringValue(List<String> list, String value) {
		List<String> result = new ArrayList<String>();
		for (String item : list) {
			// list must hold no null; a null value matches nothing, so every item is copied.
			if (!item.equals(value)) {
				result.add(item);
			}
		}
		return result;
	}

	public static List<Integer> removeIntegerValue(List<Integer> list, Integer value) {
		List<Integer> result = new ArrayList<Integer>();
		for (Integer item : list) {
			if (!item.equals(value)) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * This app's package information; versionCode is what an update is compared with.
	 */
	public static PackageInfo getPackageInfo() {
		MyApplication application = MyApplication.getInstance();
		try {
			return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed, so the checked exception is turned
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

}
