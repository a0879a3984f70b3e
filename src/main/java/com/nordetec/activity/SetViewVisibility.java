/*
 * For symptoms and for products separately, shows the add placeholder when no tag is selected and
 * the "more" area otherwise. The two views of a pair therefore never show at the same time.
 */
package com.nordetec.activity;

import android.view.View;

class SetViewVisibility implements Runnable {
	final AddQuickPlanActivity activity;

	SetViewVisibility(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addSymptomLy.setVisibility(activity.selSymptomTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.addProductLy.setVisibility(activity.selProductTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.productMoreLy.setVisibility(activity.selProductTags.size() > 0 ? View.VISIBLE : View.GONE);
		activity.symptomMoreLy.setVisibility(activity.selSymptomTags.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
