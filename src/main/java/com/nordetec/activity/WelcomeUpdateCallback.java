/*
 * Handles the version check reply on the welcome screen and chooses the next step. It first copies
 * the cookies from the xUtils DbCookieStore into MyApplication and extracts the session id from
 * them. It then offers an update if the server reports a newer enabled version. Otherwise it logs
 * in with a saved token or falls back to activity.delayedStart.
 */
package com.nordetec.activity;

import com.nordetec.base.BaseModel;
import com.nordetec.base.MyApplication;
import com.nordetec.module.UpdateInfo;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.LayoutUtil;
import com.nordetec.utils.LogUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.utils.update.UpdateDialog;

import java.net.HttpCookie;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;

class WelcomeUpdateCallback implements Callback.CommonCallback<String> {

    final WelcomeActivity activity;

    WelcomeUpdateCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        handleUpdateResponse(result);
    }
    public void handleUpdateResponse(String result) {
        // The cookies are copied before the reply is parsed, so the session id is captured even
        // when the reply reports failure.
        List<HttpCookie> cookie = DbCookieStore.INSTANCE.getCookies();
        MyApplication.cookies = cookie;

        // The first cookie whose string contains JSESSIONID wins: "JSESSIONID=abc123" becomes
        // sessionId "abc123". If none matches, sessionId keeps its previous value.
        for (int i = 0; i < MyApplication.cookies.size(); i++) {
            String session = "" + MyApplication.cookies.get(i);
            if (session.contains("JSESSIONID")) {
                MyApplication.sessionId = MyApplication.cookies.get(i).toString().replace("JSESSIONID=", "");
                break;
            }
        }
        LogUtils.error("result==============", result);
        BaseModel bm = BaseModel.parseJson(result);
        if (bm.getSuccess()) {
            UpdateInfo info = UpdateInfo.fromJson(bm.getData());
            LogUtils.error("versionCode====",LayoutUtil.getPackageInfo().versionCode+"");
            LogUtils.error("info.getVersion()====",(info == null ? null : info.getVersion())+"");
            // An update is offered only when info is parsed, its enabled field is exactly the
            // string "true", and its version is above the installed versionCode. Version 13
            // against 12 shows the dialog; 12 against 12 does not. Neither the token login nor
            // delayedStart runs after the dialog here.
            if(info!=null && info.getEnabled().equals("true") && (info.getVersion())>LayoutUtil.getPackageInfo().versionCode)
            {
                UpdateDialog updateDialog = new UpdateDialog(activity,info);
                updateDialog.showDialog();
            }
            else
            {
                // A non-blank saved token is copied to the activity before loginWithToken is
                // called; without one the flow continues through delayedStart.
                if (!ValueUtil.isBlankOrNull(AppPreferences.getToken())) {
                    activity.token = AppPreferences.getToken();
                    activity.loginWithToken();
                }else {
                    activity.delayedStart();
                }

            }
        } else {
            // A server failure shows its message and, like a network error, falls back to the
            // delayed start.
            AppUtil.showToast(activity, bm.getMessage());
            activity.delayedStart();
        }
    }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A network error skips the toast and goes straight to delayedStart.
        ex.printStackTrace();
        activity.delayedStart();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
