/*
 * Loads one symptom's knowledge for KnowledgeDetailActivity. The envelope's data is parsed as a
 * JSON object, and its "symptom" and "note" entries become a new Knowledge. initViews is called
 * only after that object has been assigned. A JSONException, a server refusal or a network error
 * leaves activity.knowledge as it was and shows a message instead.
 */
package com.nordetec.activity;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Knowledge;
import com.nordetec.module.Note;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Reads {symptom:{Symptom}, note:[Note]} into the activity's knowledge, then builds its views.
 */
class KnowledgeDetailCallback implements Callback.CommonCallback {
    final KnowledgeDetailActivity activity;

    KnowledgeDetailCallback(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel model = BaseModel.parseJson((String) result);
        if (model.getSuccess()) {
            try {
                // The JSONObject constructor throws JSONException if data is not a JSON object;
                // the catch below turns that into a parse-failure toast.
                JSONObject data = new JSONObject(model.getData());
                Knowledge knowledge = new Knowledge();
                knowledge.setSelectedSymptom(Symptom.fromJson(ValueUtil.getString(data, "symptom")));
                knowledge.setNotes(Note.parseNoteList(ValueUtil.getString(data, "note")));
                // The new object is assigned only after both parts are built, so an exception
                // during parsing leaves the previous knowledge in place.
                activity.knowledge = knowledge;
                activity.initViews();
            } catch (JSONException e) {
                AppUtil.showToast(activity, "数据解析失败");
            }
        } else if (model.getCode() == 6) {
            new SignNotifyDialog(activity, model.getMessage()).show();
        } else {
            AppUtil.showToast(activity, model.getMessage());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
