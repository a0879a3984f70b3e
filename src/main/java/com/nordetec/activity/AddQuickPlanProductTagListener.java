/*
 * Responds to a tap on a chosen product tag in the quick-plan screen by removing it. The tag
 * leaves selProductTags, its id leaves productIds, and the tag view is redrawn from the shortened
 * list.
 */
package com.nordetec.activity;

import com.nordetec.utils.LayoutUtil;
import com.nordetec.view.widget.OnTagSelectedListener;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagView;

class AddQuickPlanProductTagListener implements OnTagSelectedListener {
	final AddQuickPlanActivity activity;

	AddQuickPlanProductTagListener(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(TagView tagView, Tag tag) {
		activity.selProductTags = AddQuickPlanActivity.removeTag(activity.selProductTags, tag);
		this.activity.productIds = LayoutUtil.removeIntegerValue(activity.productIds, Integer.valueOf(tag.getId()));
		// Redrawn after both lists are updated, so the view matches selProductTags.
		activity.productTagListView.setTags(activity.selProductTags);
	}
}
