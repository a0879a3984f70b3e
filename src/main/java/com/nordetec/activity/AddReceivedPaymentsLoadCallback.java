/*
 * Loads the debt record shown on the received-payments screen. A successful reply's data becomes
 * an AgentOrderRecord. Three JSON strings held inside that record are then parsed into its parent
 * record, its repayments and its products. Only then does initViews build the screen. Code 6 opens
 * a SignNotifyDialog, and other failures show a toast.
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

class AddReceivedPaymentsLoadCallback implements Callback.CommonCallback {
	final AddReceivedPaymentsActivity activity;

	AddReceivedPaymentsLoadCallback(AddReceivedPaymentsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String result) {
		Log.i("result==============", result);
		BaseModel baseModel = BaseModel.parseJson(result);
		if (baseModel.getSuccess()) {
			// debtRecord is assigned first and filled in the next three lines. initViews runs
			// last, so the views, including AddReceivedPaymentsProductAdapter's getProducts()
			// reads, see a fully populated record.
			this.activity.debtRecord = AgentOrderRecord.fromJsonString(baseModel.getData());
			// recordInfo holds another record as JSON, which becomes this record's parent.
			activity.debtRecord.setParent(AgentOrderRecord.fromJsonString(activity.debtRecord.getRecordInfo()));
			activity.debtRecord.setRepayments(Repayment.parseList(activity.debtRecord.getRepaymentList()));
			activity.debtRecord.setProducts(Product.parseArray(activity.debtRecord.getProductList()));
			activity.initViews();
		} else if (baseModel.getCode() == 6) {
			new SignNotifyDialog(activity, baseModel.getMessage()).show();
		} else {
			AppUtil.showToast(activity, baseModel.getMessage());
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		e.printStackTrace();
		AppUtil.showToast(activity, "网络请求失败");
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}
}
