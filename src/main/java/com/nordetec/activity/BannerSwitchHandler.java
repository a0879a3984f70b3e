/*
 * Whenever a message arrives, moves the banner pager to fragment.bannerPosition on this Handler's
 * Looper thread, so the auto-scroll task only has to update the index and post a message.
 */
package com.nordetec.activity;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {

	final BrokerHomePageFragment fragment;
	
	BannerSwitchHandler(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.bannerPager.setCurrentItem(fragment.bannerPosition);
	};
	
}
