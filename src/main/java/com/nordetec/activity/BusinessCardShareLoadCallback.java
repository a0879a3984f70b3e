/*
 * Parses the card list reply for the share screen and keeps the list on the activity. It then
 * shows the first card's head image in the activity's image view through xUtils image binding.
 * Unsuccessful replies are ignored, and network errors are only printed.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.BusinessCard;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

class BusinessCardShareLoadCallback implements CommonCallback {
    private final BusinessCardShareActivity activity;
    BusinessCardShareLoadCallback(BusinessCardShareActivity activity) {
        this.activity = activity;
    }

    public void onResult(String result) {
        //解析result
        Log.i("result==============", result);
        BaseModel baseModel = BaseModel.parseJson(result);
        if(baseModel.getSuccess()) {
            activity.cards = BusinessCard.parseCardList(baseModel.getData());
            // An empty list leaves card, imageUrl and the image view unchanged.
            if(activity.cards.size() > 0) {
                activity.card = activity.cards.get(0);
                activity.imageUrl = activity.card.getHeadImage();
                // imageUrl is stored before binding, so later share steps can use the same URL as
                // the displayed image.
                x.image().bind(activity.imageView, activity.imageUrl);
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
