/*
 * Handles the response to loading one route for AppointMemberActivity. The route arrives nested:
 * the response data is parsed as a Route, and that Route's routeInfo is parsed again into the
 * Route stored on the activity. Once the customer fields are set, fillViews fills the screen. A
 * failure shows a SignNotifyDialog for code 6, a toast with the server message otherwise, or a
 * generic toast on a network error.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Route;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * 网络请求回调 <br/>
 */
class AppointMemberRouteCallback implements Callback.CommonCallback {
    /**
     * Fills the member appointment editor with the route loaded for editing.
     */
    final AppointMemberActivity activity;

    AppointMemberRouteCallback(AppointMemberActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if (model.getSuccess()) {
            // The wrapper is used only to reach the inner routeInfo JSON; none of its other fields
            // are kept.
            Route wrapper = Route.parseJson(model.getData());
            this.activity.route = Route.parseJson(wrapper.getRouteInfo());
            // Customer id and name are copied from the route before the views are filled.
            this.activity.customer.setId(this.activity.route.getCustomerId());
            this.activity.customer.setCustomerName(this.activity.route.getCustomerName());

            this.activity.fillViews();
        } else {
            // 判断是否登陆失效
            if (model.getCode() == 6) {
                new SignNotifyDialog(this.activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(this.activity, model.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Casts to String because handleResult expects the raw JSON text.
        handleResult((String) object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        // A network error leaves the activity's route, customer and views as they were; only the
        // toast is shown.
        AppUtil.showToast(this.activity, "网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
