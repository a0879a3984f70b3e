/*
 * Handles the reply to a business-card request made from BrokerMeFragment. On success it replaces
 * the fragment's user and opens BusinessCardListActivity with the card count. On failure it shows
 * the server message in a dialog or a toast.
 */
package com.nordetec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordetec.activity.BusinessCardListActivity;
import com.nordetec.base.BaseModel;
import com.nordetec.module.User;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class BusinessCardCallback implements Callback.CommonCallback {

	final BrokerMeFragment fragment;

	BusinessCardCallback(BrokerMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		// The request has to deliver its body as a String, because any other result type throws
		// ClassCastException here.
		this.handleResponse((String) result);
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel model = BaseModel.parseJson(result);
		if (model.getSuccess()) {
			User userTemp = User.fromJsonString(model.getData());
			// The payload is parsed twice: its userJson holds a nested user, and that inner user
			// replaces fragment.user before getCardNum is read below.
			this.fragment.user = User.fromJsonString(userTemp.getUserJson());
			Intent iBusinessCard = new Intent(this.fragment.getActivity(), BusinessCardListActivity.class);
			Bundle bundleCard = new Bundle();
			bundleCard.putInt("cardNum", this.fragment.user.getCardNum());
			iBusinessCard.putExtras(bundleCard);
			// Starts the activity for a result with request code 12, so the fragment's
			// onActivityResult receives that code.
			this.fragment.startActivityForResult(iBusinessCard, 12);
		} else {
			// Code 6 opens a SignNotifyDialog, and every other failure code gets only a toast with
			// the same message.
			if (model.getCode() == 6) {
				new SignNotifyDialog(this.fragment.getActivity(), model.getMessage()).show();
			} else {
				AppUtil.showToast(this.fragment.getActivity(), model.getMessage());
			}
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(this.fragment.getActivity(), "网络请求失败");

	}

	@Override
	public void onFinished() {

	}

}
