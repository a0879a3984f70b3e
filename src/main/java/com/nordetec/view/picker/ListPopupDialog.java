/*
 * Full-screen popup that lists strings with PopupListAdapter inside the lv_pop ListView. The
 * constructor inflates the layout, builds the list, then makes the window focusable and closable
 * by touches outside it. Item clicks are wired afterwards through setOnItemClickListener.
 */
package com.nordetec.view.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordetec.R;
import com.nordetec.adapter.PopupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListPopupDialog extends PopupWindow {
	private LayoutInflater inflater;
	private Context context;
	private View contentView;
	private ListView listView;
	PopupListAdapter adapter;
	/**
	 * The constructor replaces this default with the caller's own list object.
	 */
	private List<String> items = new ArrayList<String>();

	public ListPopupDialog(Context context, List<String> items_) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		items = items_;
		contentView = inflater.inflate(R.layout.common_popup_list_dialog, null);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		setupListView();

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// PopupWindow needs a background for outside touches to dismiss it on older Android
		// versions.
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}

	private void setupListView() {
		listView = (ListView) contentView.findViewById(R.id.lv_pop);
		adapter = new PopupListAdapter(context, items);
		listView.setAdapter(adapter);

	}

	/**
	 * A null listener is ignored, so an existing listener cannot be cleared this way.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listener != null && listView != null)
			listView.setOnItemClickListener(listener);
	}

}
