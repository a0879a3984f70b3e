/*
 * Turns the shop detail reply into the activity's agentDetail. The outer object is parsed first,
 * and then its embedded JSON strings for shop detail, base info and last order are parsed and
 * attached. After that, the view is bound and the detail is copied into the activity's shop. A
 * failure shows the sign notice dialog for code 6, or a toast for other codes.
 */
package com.nordetec.activity;

import android.util.Log;
import android.view.View;

import com.nordetec.base.BaseModel;
import com.nordetec.module.AgentShopDetail;
import com.nordetec.module.LastOrder;
import com.nordetec.module.ShopBaseInfo;
import com.nordetec.module.ShopDetail;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 获取机构详情回调函数
 */
class ShopDetailLoadCallback implements CommonCallback {
    private final BrokerShopDetailActivity activity;
    private final View view;

    ShopDetailLoadCallback(BrokerShopDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if(baseModel.getSuccess()) {
            activity.agentDetail = AgentShopDetail.fromJsonString(baseModel.getData());
            // The nested objects are set before bindDetail and copyDetailToShop run, so both see a
            // fully filled agentDetail.
            activity.agentDetail.setShopDetail(ShopDetail.fromJson(activity.agentDetail.getShopDetailJson()));
            activity.agentDetail.setShopBaseInfo(ShopBaseInfo.fromJson(activity.agentDetail.getShopBaseInfoJson()));
            activity.agentDetail.setLastOrder(LastOrder.parse(activity.agentDetail.getLastOrderJson()));
            // The view given at construction is what gets bound, so the callback must be created
            // with the screen's root view.
            activity.bindDetail(view);
            activity.copyDetailToShop();
        } else {
            if(baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // A network error only shows a toast; the detail already on screen stays as it was.
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object o) {
        onResult((String) o);
    }
}
