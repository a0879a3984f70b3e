/*
 * Fills MemberDetailActivity from the customer detail response: it parses a CustomerDetail, builds
 * its ShopCustomer from the nested customer info, then calls initViews; a failure shows the server
 * message.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.CustomerDetail;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberDetailLoadCallback implements Callback.CommonCallback{

    final MemberDetailActivity activity;

    MemberDetailLoadCallback(MemberDetailActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            activity.customer = CustomerDetail.parse(base.getData());
            // The ShopCustomer is built from the parsed customerInfo and attached before initViews
            // runs, so the views are built from the complete object.
            activity.customer.setShopCustomer(ShopCustomer.fromJson(activity.customer.getCustomerInfo()));
            activity.initViews();
        } else{
            // Code 6 opens SignNotifyDialog and other failures toast; initViews is not called on
            // this path.
            if(base.getCode() == 6){
                new SignNotifyDialog(activity, base.getMessage()).show();
            }else{
                AppUtil.showToast(activity, base.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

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
        handleResult((String) result);
    }
}
