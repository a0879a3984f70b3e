/*
 * Keeps selMyCheckedNames and selMyCheckedTags in step with a tag's checked state. A checked tag
 * is added to both lists, and an unchecked one is removed from both.
 */
package com.nordetec.activity;

import com.nordetec.utils.LayoutUtil;
import com.nordetec.view.widget.OnTagSelectedListener;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagView;

class SymptomSelectTagListener implements OnTagSelectedListener {

	final AddSymptomActivity activity;

	SymptomSelectTagListener(AddSymptomActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTagSelected(TagView view, Tag tag) {
		if (tag.isChecked()) {
			tag.setChecked(true);
			activity.selMyCheckedNames.add(tag.getName());
			activity.selMyCheckedTags.add(tag);
		} else {
			tag.setChecked(false);
			// Both lists are replaced by what the helpers return rather than changed in place.
			activity.selMyCheckedNames = LayoutUtil.removeStringValue(activity.selMyCheckedNames, tag.getName());
			activity.selMyCheckedTags = AddSymptomActivity.excludeTag(activity.selMyCheckedTags, tag);
		}
	}

}
