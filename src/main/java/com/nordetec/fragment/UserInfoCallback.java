/*
 * Handles the response to BrokerMeFragment's user-info request. The data is parsed into the
 * fragment's user, which bindViews then shows in rootView; failures appear as a dialog or a toast.
 */
package com.nordetec.fragment;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.User;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback {
    final BrokerMeFragment fragment;

    UserInfoCallback(BrokerMeFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String s) {
        Log.i("result==============", s);
        BaseModel baseModel = BaseModel.parseJson(s);
        if (baseModel.getSuccess()) {
            // Parsing takes two steps: the data becomes a User, and that User's userInfo string is
            // parsed again into the User the fragment keeps.
            User user = User.fromJsonString(baseModel.getData());
            fragment.user = User.fromJsonString(user.getUserInfo());
            fragment.bindViews(fragment.rootView);
        } else {
            // Code 6 opens a SignNotifyDialog. Any other failure code shows the server message as
            // a toast and leaves the fragment's user as it was.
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
        // Network errors only log and show a toast; the user and the views are not touched.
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
