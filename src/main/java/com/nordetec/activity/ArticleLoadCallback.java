/*
 * Handles the home-page article request. A successful response replaces the fragment's article
 * list, refreshes the adapter and resizes the ListView. A failure response opens a sign dialog for
 * code 6 and otherwise shows a toast with the server message. Network errors only print the stack
 * trace and show a "network request failed" toast, so the current list stays in place.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Article;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ArticleLoadCallback implements CommonCallback<Object> {

	final BrokerHomePageFragment fragment;
	
	ArticleLoadCallback(BrokerHomePageFragment fragment) {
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
		// The request result must be a String; any other type throws a ClassCastException here.
		handleResponse((String) result);
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel model = BaseModel.parseJson(result);
		if(model.getSuccess()) {
			// 适配器
			fragment.articles = Article.parseSelectedList(model.getData());
			// This must follow the assignment above, because the adapter reads fragment.articles
			// directly and would otherwise redraw the old list.
			fragment.adapter.notifyDataSetChanged();
			// 重新设置ListView的高度
			LayoutUtil.fitListViewHeight(fragment.listView);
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
