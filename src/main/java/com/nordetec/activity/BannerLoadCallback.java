/*
 * Handles the banner request the same way as the article callback. On success it replaces
 * fragment.banners with the parsed list and calls fragment.initBanners(). A failure response opens
 * a sign dialog for code 6 and otherwise toasts the server message. Network errors show a toast
 * and keep the old banners.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Banner;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BannerLoadCallback implements CommonCallback<Object> {

	final BrokerHomePageFragment fragment;
	
	BannerLoadCallback(BrokerHomePageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCancelled(CancelledException cex) {
		
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(fragment.getActivity(), "网络请求失败");
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}
	
	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel model = BaseModel.parseJson(result);
		if(model.getSuccess()) {
			fragment.banners = Banner.parseBannerList(model.getData());
			// This is called only after banners has been replaced, so the banner setup works on
			// the new list.
			fragment.initBanners();
		} else {
			if(model.getCode() == 6) {
				new SignNotifyDialog(fragment.getActivity(),
						model.getMessage()).show();
			} else {
				AppUtil.showToast(fragment.getActivity(), model.getMessage());
			}
		}
	}

}
