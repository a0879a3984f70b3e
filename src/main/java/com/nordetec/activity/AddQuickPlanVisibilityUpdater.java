package com.nordetec.activity;

import android.view.View;

/**
 * Same empty-or-more toggle as for products, applied to both symptom and product sections.
 */
class AddQuickPlanVisibilityUpdater implements Runnable {
	final AddQuickPlanActivity activity;

	AddQuickPlanVisibilityUpdater(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addSymptomLayout.setVisibility(activity.symptomTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.addProductLayout.setVisibility(activity.productTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.addProductMoreLayout.setVisibility(activity.productTags.size() > 0 ? View.VISIBLE : View.GONE);
		activity.addSymptomMoreLayout.setVisibility(activity.symptomTags.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
