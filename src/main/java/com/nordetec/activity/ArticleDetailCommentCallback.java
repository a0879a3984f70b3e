/*
 * Handles the response to posting a comment from ArticleDetailWebActivity. On success it clears
 * the comment box, raises the local reply count and shows it on the comment-list button. After a
 * success, a server failure or a network error, addCommentButton is made clickable again;
 * onCancelled leaves the button as it is.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

/**
 * 网络请求回调 <br/>
 */
class ArticleDetailCommentCallback implements Callback.CommonCallback {
    final ArticleDetailWebActivity activity;

    ArticleDetailCommentCallback(ArticleDetailWebActivity activity) {
        this.activity = activity;
    }

    public void handleResult(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if (model.getSuccess()) {
            AppUtil.showToast(this.activity, "发布成功");
            this.activity.commentEdit.setText("");
            // The count is raised locally rather than re-read from the server, e.g. 5 becomes 6
            // and the button then shows 6.
            this.activity.replyNum += 1;
            this.activity.commentListButton.setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.replyNum));
            this.activity.addCommentButton.setClickable(true);
        } else {
            // 判断是否登陆失效
            if (model.getCode() == 6) {
                new SignNotifyDialog(this.activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(this.activity, model.getMessage());
            }
            this.activity.addCommentButton.setClickable(true);
        }
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((String) object);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(this.activity, "网络请求失败");
        this.activity.addCommentButton.setClickable(true);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
