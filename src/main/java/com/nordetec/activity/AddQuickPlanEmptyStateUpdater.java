package com.nordetec.activity;

import android.view.View;

/**
 * Shows the add-product prompt when no product is chosen, or the add-more row once any product
 * exists.
 */
class AddQuickPlanEmptyStateUpdater implements Runnable {
	final AddQuickPlanActivity activity;

	AddQuickPlanEmptyStateUpdater(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addProductLayout.setVisibility(activity.productTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.addProductMoreLayout.setVisibility(activity.productTags.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
