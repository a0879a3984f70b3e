/*
 * Receives the card list fetched for the save-notice screen and stores it on the activity. The
 * first card, if the list has one, becomes the current card, and its head image URL is kept in
 * imageUrl.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.BusinessCard;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class BusinessCardSaveLoadCallback implements CommonCallback {
    private final BusinessCardSaveNotifyActivity activity;
    BusinessCardSaveLoadCallback(BusinessCardSaveNotifyActivity activity) {
        this.activity = activity;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        // An unsuccessful reply changes nothing and shows nothing; a network error is only
        // printed.
        if(baseModel.getSuccess()) {
            activity.cards = BusinessCard.parseCardList(baseModel.getData());
            // With an empty list, card and imageUrl keep the values they held before.
            if(activity.cards.size() > 0) {
                activity.card = activity.cards.get(0);
                activity.imageUrl = activity.card.getHeadImage();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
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
