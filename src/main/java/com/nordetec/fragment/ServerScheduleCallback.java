/*
 * Handles the response to ServerScheduleFragment's route request. On success it fills the
 * fragment's route list, rebuilds the recycler around it and shows or hides the no-task layout.
 */
package com.nordetec.fragment;

import android.util.Log;
import android.view.View;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Route;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * Result handler for the schedule request made by ServerScheduleFragment.
 */
class ServerScheduleCallback implements Callback.CommonCallback{
    final ServerScheduleFragment fragment;

    ServerScheduleCallback(ServerScheduleFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            // Routes are parsed from the whole response text s rather than from
            // baseModel.getData().
            fragment.routes = Route.parseRouteInfoList(s);
            // The adapter is rebuilt on every successful response, so it wraps the list just
            // assigned to routes.
            fragment.initRecycler();
            fragment.noTaskLayout.setVisibility(fragment.routes.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // Code 6 opens a SignNotifyDialog with the server message, and other codes show it as
            // a toast. Either way the routes already shown are left unchanged.
            if (baseModel.getCode() == 6) {
                SignNotifyDialog signDialog = new SignNotifyDialog(fragment.getActivity(), baseModel.getMessage());
                signDialog.show();
            } else {
                AppUtil.showToast(fragment.getActivity(), baseModel.getMessage());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network failure only logs and shows a "network request failed" toast.
        ex.printStackTrace();
        AppUtil.showToast(fragment.getActivity(), "网络请求失败");
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        onResult((String) result);
    }
}
