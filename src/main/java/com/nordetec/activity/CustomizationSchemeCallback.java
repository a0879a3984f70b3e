/*
 * Applies one page of the member's programs to CustomizationSchemeActivity's fields programs,
 * displayedPrograms, page, emptyLayout, adapter and listView. onSuccess passes the string to
 * handleResult. That method parses the envelope and either merges the page and ends with
 * finishLoading, or reports the server's message; onError handles a network failure. On both
 * failure paths the empty layout shows NODATA only while on page 1, a load-more steps page back,
 * and both list spinners are stopped.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Program;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Handles one page of the member's programs for either a refresh or a load-more.
 */
class CustomizationSchemeCallback implements Callback.CommonCallback {

	final CustomizationSchemeActivity activity;

	/**
	 * REFRESH clears displayedPrograms before adding; LOADMORE appends, and only LOADMORE
	 * decrements page on failure.
	 */
	final CustomizationSchemeActivity.RefreshType refreshType;

	CustomizationSchemeCallback(CustomizationSchemeActivity activity, CustomizationSchemeActivity.RefreshType refreshType) {
		this.activity = activity;
		this.refreshType = refreshType;
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((String) result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
		// Only page 1 falls back to the empty layout, so a failed later page keeps the rows
		// already shown; e.g. a load-more that has moved page to 2 fails and page 1's rows stay
		// visible.
		if (activity.page == 1) {
			activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		if (refreshType == CustomizationSchemeActivity.RefreshType.LOADMORE) {
			activity.page -= 1;
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	public void handleResult(String result) {
		Log.i("result==============", result);
		BaseModel model = BaseModel.parseJson(result);
		if (model.getSuccess()) {
			// The whole response string, not the envelope's data, is passed to Program.parseList;
			// programs holds only this latest page.
			activity.programs = Program.parseList(result);
			if (activity.programs != null) {
				if (refreshType == CustomizationSchemeActivity.RefreshType.REFRESH) {
					activity.displayedPrograms.clear();
				}
				activity.displayedPrograms.addAll(activity.programs);
				if (refreshType == CustomizationSchemeActivity.RefreshType.LOADMORE && activity.programs.size() == 0) {
					AppUtil.showToast(activity, "没有更多了");
				}
				activity.adapter.notifyDataSetChanged();
			}
			// Runs even when programs is null, so a null first page leaves NODATA showing while
			// any earlier rows keep the layout hidden.
			activity.emptyLayout.setErrorType(activity.displayedPrograms.size() == 0 ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
			activity.finishLoading();
		} else {
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
			if (activity.page == 1) {
				activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
			// A failed load-more asks for the same page next time.
			if (refreshType == CustomizationSchemeActivity.RefreshType.LOADMORE) {
				activity.page -= 1;
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}

}
