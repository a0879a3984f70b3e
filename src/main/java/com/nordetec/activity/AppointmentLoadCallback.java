/*
 * Processes one page of appointments for AllAppointmentActivity. A REFRESH reply replaces
 * routeItems and a LOADMORE reply appends to it; the adapter is then notified, and the empty
 * layout is shown or hidden by the list size. Network errors and server failures recover the same
 * way: page 1 shows the empty layout, a failed load-more steps pageIndex back, and the refresh and
 * load-more indicators are stopped.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Route;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class AppointmentLoadCallback implements Callback.CommonCallback {

	final AllAppointmentActivity activity;

	/**
	 * Decides whether a successful reply replaces or extends the list, and whether pageIndex is
	 * rolled back on failure.
	 */
	final AllAppointmentActivity.RefreshType refreshType;

	AppointmentLoadCallback(AllAppointmentActivity activity, AllAppointmentActivity.RefreshType refreshType) {
		super();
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
		if (activity.pageIndex == 1) {
			activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		if (refreshType == AllAppointmentActivity.RefreshType.LOADMORE) {
			// For example, pageIndex 3 goes back to 2, so a later increment asks for page 3 again.
			activity.pageIndex -= 1;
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
			activity.loadedRoutes = Route.parseList(result);
			if (activity.loadedRoutes != null) {
				if (refreshType == AllAppointmentActivity.RefreshType.REFRESH) {
					activity.routeItems.clear();
				}
				activity.routeItems.addAll(activity.loadedRoutes);
				if (refreshType == AllAppointmentActivity.RefreshType.LOADMORE) {
					// An empty page during load-more appends nothing; it only shows a toast.
					if (activity.loadedRoutes.size() == 0) {
						AppUtil.showToast(activity, "没有更多了");
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
			if (activity.routeItems.size() == 0) {
				activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				activity.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
			// The success path calls finishLoading instead of stopping the list indicators
			// directly.
			activity.finishLoading();
		} else {
			if (model.getCode() == 6) {
				new SignNotifyDialog(activity, model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
			// On server failure only page 1 shows the error; refresh and load-more are stopped.
			if (activity.pageIndex == 1) {
				activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
			// A failed load-more asks for the same page next time.
			if (refreshType == AllAppointmentActivity.RefreshType.LOADMORE) {
				activity.pageIndex -= 1;
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
		}
	}

}
