/*
 * Receives one page of products and merges it into the activity's list according to refreshType:
 * REFRESH replaces the list and LOADMORE appends to it. On success the adapter is notified and
 * activity.onLoadFinished() runs. On a failure response or a network error, the page number is
 * rolled back for load-more and both list indicators are stopped.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.activity.BrokerProductActivity.RefreshType;
import com.nordetec.base.BaseModel;
import com.nordetec.module.Product;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ProductListCallback implements CommonCallback<Object> {

	final BrokerProductActivity activity;
	/**
	 * This is chosen when the request is made and is final, so the outcome is handled for the kind
	 * of load that started it.
	 */
	final RefreshType refreshType;
	
	ProductListCallback(BrokerProductActivity activity, RefreshType refreshType) {
		this.activity = activity;
		this.refreshType = refreshType;
	}
	
	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
		if(refreshType == RefreshType.LOADMORE) {
			// For example, a failed load-more with pageNumber 3 leaves it at 2.
			activity.pageNumber -= 1;
		}
		activity.productListView.stopRefresh();
		activity.productListView.stopLoadMore();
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
			// Products are parsed from the whole response string, not from model.getData(). A null
			// result leaves the list untouched, but onLoadFinished still runs.
			activity.loadedProducts = Product.parseList(result);
			if(activity.loadedProducts != null) {
				if(refreshType == RefreshType.REFRESH) {
					activity.productList.clear();
				}
				activity.productList.addAll(activity.loadedProducts);
				if(refreshType == RefreshType.LOADMORE
				&& activity.loadedProducts.size() == 0) {
					AppUtil.showToast(activity, "没有更多了");
				}
				activity.productAdapter.notifyDataSetChanged();
			}
			activity.onLoadFinished();
		} else {
			if(model.getCode() == 6) {
				new SignNotifyDialog(activity,
						model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
			// A failed load-more asks for the same page next time.
			if(refreshType == RefreshType.LOADMORE) {
				activity.pageNumber -= 1;
			}
			activity.productListView.stopRefresh();
			activity.productListView.stopLoadMore();
		}
	}

}
