/*
 * Shows the add-product placeholder when no product tag is selected; otherwise it hides the
 * placeholder and shows the product area.
 */
package com.nordetec.activity;

import android.view.View;

class RefreshEmptyView implements Runnable {
	final AddQuickPlanActivity activity;

	RefreshEmptyView(AddQuickPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addProductLy.setVisibility(activity.selProductTags.size() > 0 ? View.GONE : View.VISIBLE);
		activity.productMoreLy.setVisibility(activity.selProductTags.size() > 0 ? View.VISIBLE : View.GONE);
	}
}
