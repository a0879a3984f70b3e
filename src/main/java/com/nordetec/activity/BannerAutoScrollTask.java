package com.nordetec.activity;

/**
 * Advances bannerPosition one page, wrapping after the last, then asks the handler to show it.
 */
class BannerAutoScrollTask implements Runnable {

	final BrokerHomePageFragment fragment;
	
	BannerAutoScrollTask(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// With 3 banners, positions run 0, 1, 2, 0. Until the banners have loaded there is nothing to
		// move; a throw here would end the schedule.
		if (fragment.banners.isEmpty()) return;
		fragment.bannerPosition = (fragment.bannerPosition + 1) % fragment.banners.size();
		fragment.bannerHandler.sendEmptyMessage(0);
	}

}
