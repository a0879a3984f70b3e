/*
 * Loads the product types for the type picker. A successful response is parsed into
 * activity.products, and only then are the views built through initViews(). A failure response
 * opens a sign dialog for code 6 and otherwise toasts the server message, while a network error
 * only shows a toast.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Product;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ProductTypeListCallback implements CommonCallback<Object> {

	final BrokerProductTypeListActivity activity;
	
	ProductTypeListCallback(BrokerProductTypeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ex.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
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
			// The types are parsed from the whole response string rather than from
			// model.getData().
			activity.products = Product.parseDataList(result);
			activity.initViews();
		} else {
			if(model.getCode() == 6) {
				new SignNotifyDialog(activity,
						model.getMessage()).show();
			} else {
				// 提示错误信息
				AppUtil.showToast(activity, model.getMessage());
			}
		}
	}
	
}
