/*
 * Draws one text row per string in the given list. getView inflates a row only when there is no
 * view to recycle, and keeps a PopupItemHolder as the row's tag so reuse skips the view lookup.
 */
package com.nordetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetec.R;

import java.util.List;

/**
 * Rows of plain text for the list of a ListPopupDialog; each row keeps a PopupItemHolder.
 */
public class PopupListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * The caller's list itself, not a copy; changes to it show after notifyDataSetChanged.
	 */
	private final List<String> items;

	public PopupListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs follow places in the list and not the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_popup_list, null);
			holder = new PopupItemHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_popup_list_title);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}
		// The text is set on every call, for new and recycled rows alike, so a reused row shows
		// the current item.
		holder.titleView.setText(items.get(position));
		return convertView;
	}
}
