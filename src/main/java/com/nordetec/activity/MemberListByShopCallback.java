/*
 * Loads a shop's customer list into MemberListByShopActivity: a successful response replaces
 * customers with the array parsed from the data field and calls initView; otherwise the server
 * message is shown.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberListByShopCallback implements Callback.CommonCallback{

    final MemberListByShopActivity activity;

    MemberListByShopCallback(MemberListByShopActivity activity){
        this.activity = activity;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            // The list is replaced, not appended, so each successful load shows only the newest
            // result.
            activity.customers = ShopCustomer.listFromJsonArray(base.getData());
            activity.initView();
        } else{
            // Code 6 uses SignNotifyDialog instead of a toast.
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

    /**
     * On a network error the previous customers list stays in place.
     */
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
