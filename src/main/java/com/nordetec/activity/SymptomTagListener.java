/*
 * Tracks the selected search-result tags. A checked tag's name and object are added to
 * selSearchCheckedNames and selSearchCheckedTags, and an unchecked tag is removed from both.
 */
package com.nordetec.activity;

import com.nordetec.utils.LayoutUtil;
import com.nordetec.view.widget.OnTagSelectedListener;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagView;

class SymptomTagListener implements OnTagSelectedListener {

	final AddSymptomActivity activity;

	SymptomTagListener(AddSymptomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTagSelected(TagView view, Tag tag) {
		if (tag.isChecked()) {
			activity.selSearchCheckedNames.add(tag.getName());
			activity.selSearchCheckedTags.add(tag);
		} else {
			// Both lists are replaced by the helpers' results, not changed in place.
			activity.selSearchCheckedNames = LayoutUtil.removeStringValue(activity.selSearchCheckedNames,
					tag.getName());
			activity.selSearchCheckedTags = AddSymptomActivity.excludeTag(activity.selSearchCheckedTags, tag);
		}
	}

}
