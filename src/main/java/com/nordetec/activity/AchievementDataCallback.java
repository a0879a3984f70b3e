/*
 * Handles the achievement request reply for AchievementActivity. A successful reply is parsed into
 * HomeData, stored on the activity and shown as two amounts. A failed reply either opens a
 * SignNotifyDialog or toasts the server message. onSuccess casts the result to String, so the
 * request must deliver text; onError prints the stack trace and shows a network-failure toast.
 */
package com.nordetec.activity;

import android.util.Log;
import android.view.View;

import com.nordetec.base.BaseModel;
import com.nordetec.module.HomeData;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import java.math.BigDecimal;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class AchievementDataCallback implements Callback.CommonCallback {

    final AchievementActivity activity;

    AchievementDataCallback(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects a String result; any other type throws ClassCastException here.
        onAchievementResult((String) result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public void onAchievementResult(String result) {
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if (baseModel.getSuccess()) {
            // homeData stays on the activity, so other activity code can read the last parsed
            // figures.
            activity.homeData = HomeData.parse(baseModel.getData());
            activity.monthMoneyText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.homeData.getSumAchievement()));
            activity.debtMoneyText.setText(ValueUtil.firstNonEmptyOrEmpty(activity.homeData.getSumAllRefund()));
            // compareTo ignores scale, so a reply of 0.00 counts as zero just like 0, where equals
            // would call them different. A non-zero total shows the amount text and hides the
            // no-debt view, zero does the reverse, and both views are set on every reply.
            if (activity.homeData.getSumAllRefund().compareTo(new BigDecimal(0)) != 0) {
                activity.debtMoneyNoView.setVisibility(View.GONE);
                activity.debtMoneyText.setVisibility(View.VISIBLE);
            }
            else {
                activity.debtMoneyNoView.setVisibility(View.VISIBLE);
                activity.debtMoneyText.setVisibility(View.GONE);
            }
        } else {
            // Code 6 gets a SignNotifyDialog with the message; every other failure only gets a
            // toast.
            if (baseModel.getCode() == 6) {
                new SignNotifyDialog(activity, baseModel.getMessage()).show();
            } else {
                AppUtil.showToast(activity, baseModel.getMessage());
            }
        }
    }
}
