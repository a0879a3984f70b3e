/*
 * Fills the category bar. On success the type list is rebuilt with a 全部 ("all") entry of productId
 * 0 placed in front of the parsed types; that entry becomes the selection, and the first page of
 * products is loaded. A failure response opens a sign dialog for code 6 and otherwise toasts the
 * server message, while network errors only show a toast.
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

class ProductTypeLoadCallback implements CommonCallback<Object> {

	final BrokerProductActivity activity;
	
	ProductTypeLoadCallback(BrokerProductActivity activity) {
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
			// Clearing first keeps a second load from stacking another 全部 entry and duplicate
			// types.
			activity.typeList.clear();
			Product productOfAll = new Product();
			productOfAll.setProductId(0);
			productOfAll.setTypeName("全部");
			activity.typeList.add(productOfAll);
			activity.typeList.addAll(Product.parseDataList(result));
			// 加载当前页面列表
			if(activity.typeList.size() > 0) {
				activity.typeKeyword = activity.typeList.get(0).getTypeName();
				activity.typeId = activity.typeList.get(0).getProductId();
				activity.pageNumber = 1;
				activity.loadProducts(RefreshType.REFRESH);
			}
			// Redraws the buttons so the one matching typeKeyword is highlighted.
			activity.typeAdapter.notifyDataSetChanged();
		} else {
			if(model.getCode() == 6) {
				new SignNotifyDialog(activity,
						model.getMessage()).show();
			} else {
				AppUtil.showToast(activity, model.getMessage());
			}
		}
	}

}
