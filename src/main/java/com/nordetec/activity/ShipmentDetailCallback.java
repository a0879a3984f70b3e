/*
 * On a successful BaseModel, builds an AgentOrderRecord from the data and parses its repaymentList
 * and productList texts into lists set back on the record. It then hands the record to the
 * activity's showRecord. Code 6 opens a SignNotifyDialog; other server failures toast the message,
 * and network errors toast a fixed text.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.AgentOrderRecord;
import com.nordetec.module.Product;
import com.nordetec.module.Repayment;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Shows the order-detail reply; its payments and products arrive as nested JSON text.
 */
class ShipmentDetailCallback implements Callback.CommonCallback {
	final ShipmentDetailActivity activity;

	ShipmentDetailCallback(ShipmentDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			AgentOrderRecord record = AgentOrderRecord.fromJsonString(baseModel.getData());
			// The parsed lists must be set before showRecord, which reads getRepayments and
			// getProducts.
			record.setRepayments(Repayment.parseList(record.getRepaymentList()));
			record.setProducts(Product.parseArray(record.getProductList()));
			activity.showRecord(record);
		} else if (baseModel.getCode() == 6) {
			new SignNotifyDialog(activity, baseModel.getMessage()).show();
		} else {
			AppUtil.showToast(activity, baseModel.getMessage());
		}
	}

	@Override
	public void onSuccess(Object result) {
		// The raw callback delivers Object, and the cast assumes the reply is a String.
		handleResponse((String) result);
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onFinished() {
	}
}
