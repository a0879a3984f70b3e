/*
 * Pauses banner auto-switching while a finger is down and restarts it on release or cancel. A
 * short, nearly still press counts as a tap and opens the current banner's page in
 * CommonWebActivity, with its name as the title and PDesc as the URL. Returning false leaves the
 * event to the ViewPager, so swiping still works.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.nordetec.utils.IntentUtils;

class BannerTouchListener implements OnTouchListener {

	final BrokerHomePageFragment fragment;
	
	BannerTouchListener(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The x position of the last ACTION_DOWN, truncated to whole pixels.
	 */
	private int downX;
	private long downTime;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fragment.stopBannerSwitch();
			downX = (int) event.getX();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			// 按下时间短且移动距离小时视为点击
			if(System.currentTimeMillis() - downTime < 500 
			&& Math.abs(downX - event.getX()) < 30) {
				Bundle bundle = new Bundle();
				// bannerPosition is the page currently shown, kept up to date by
				// BannerPageChangeListener.
				bundle.putString("title", fragment.banners.get(fragment.bannerPosition).getPName());
				bundle.putString("url", fragment.banners.get(fragment.bannerPosition).getPDesc());
				IntentUtils.startActivity(fragment.getActivity(), CommonWebActivity.class, bundle);
			}
			fragment.startBannerSwitch();
			break;
		case MotionEvent.ACTION_CANCEL:
			fragment.startBannerSwitch();
		default:
			break;
		}
		return false;
	}

}
