package com.nordetec.view.widget;

/**
 * Told by a TagListView that a tag was clicked or had its check state changed; the Tag already
 * holds the new check state.
 */
public interface OnTagSelectedListener {
	/**
	 * view is the tapped TagView, and tag is the Tag it shows.
	 */
	void onTagSelected(TagView view, Tag tag);
}
