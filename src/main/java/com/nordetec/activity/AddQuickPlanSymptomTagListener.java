/*
 * Removes a tapped symptom tag from the quick-plan selection. It then clears symptomId and redraws
 * the symptom tag view from the shortened list.
 */
package com.nordetec.activity;

import com.nordetec.view.widget.OnTagSelectedListener;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagView;

class AddQuickPlanSymptomTagListener implements OnTagSelectedListener {
	final AddQuickPlanActivity activity;

	AddQuickPlanSymptomTagListener(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(TagView tagView, Tag tag) {
		activity.selSymptomTags = AddQuickPlanActivity.removeTag(activity.selSymptomTags, tag);
		// symptomId is a single value, so it is set to null rather than filtered like productIds.
		activity.symptomId = null;
		activity.symptomTagListView.setTags(activity.selSymptomTags);
	}
}
