/*
 * Applies a page of plans from the server to PlanListActivity. handleResponse picks the target by
 * planType: 0 fills normalPlans, normalItems and normalAdapter, and any other value fills the
 * custom set. A REFRESH replaces the shown items while a LOADMORE appends to them, and an empty
 * load-more page brings a toast. The activity's page field is decremented when a load-more fails,
 * whether the server refuses it or the network fails.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.Program;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class LoadProgramListCallback implements Callback.CommonCallback {

    /**
     * The list activity whose fields this callback reads and writes: planType, page, both item
     * lists and adapters, and listView.
     */
    final PlanListActivity activity;
    /**
     * Fixed when the request is made; it decides whether items are cleared first and whether a
     * failure rolls page back.
     */
    final PlanListActivity.RefreshType refreshType;

    LoadProgramListCallback(PlanListActivity activity, PlanListActivity.RefreshType refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void handleResponse(String result) {
        Log.i("result==============", result);
        BaseModel model = BaseModel.parseJson(result);
        if(model.getSuccess()) {
            if(activity.planType==0) {
                // Program.parseList gets the whole response string rather than model.getData(); a
                // null result leaves the list and adapter untouched.
                activity.normalPlans = Program.parseList(result);
                if(activity.normalPlans!=null) {
                    if (refreshType == PlanListActivity.RefreshType.REFRESH) {
                        activity.normalItems.clear();
                    }
                    activity.normalItems.addAll(activity.normalPlans);
                    // Example: a LOADMORE returning 0 plans adds nothing and shows the no-more
                    // toast, while a REFRESH returning 0 plans just empties the list.
                    if (refreshType == PlanListActivity.RefreshType.LOADMORE && activity.normalPlans.size() == 0) {
                        AppUtil.showToast(activity, "没有更多了");
                    }
                    activity.normalAdapter.notifyDataSetChanged();
                }
            } else {
                activity.customPlans = Program.parseList(result);
                if(activity.customPlans!=null) {
                    if (refreshType == PlanListActivity.RefreshType.REFRESH) {
                        activity.customItems.clear();
                    }
                    activity.customItems.addAll(activity.customPlans);
                    if (refreshType == PlanListActivity.RefreshType.LOADMORE && activity.customPlans.size() == 0) {
                        AppUtil.showToast(activity, "没有更多了");
                    }
                    activity.customAdapter.notifyDataSetChanged();
                }
            }
			// Runs on every successful reply, whichever tab was loaded, even when parsing gave
			// null.
			activity.finishLoad();
        } else {
            // On a server failure finishLoad is not called; the refresh and load-more indicators
            // are stopped here, as in onError.
            if (model.getCode() == 6) {
                new SignNotifyDialog(activity, model.getMessage()).show();
            } else {
                AppUtil.showToast(activity, model.getMessage());
            }
            // A failed load-more asks for the same page next time.
            if (refreshType == PlanListActivity.RefreshType.LOADMORE) {
                activity.page -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        throwable.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
		// Same rollback as on a server failure, e.g. page 3 becomes 2.
		if (refreshType == PlanListActivity.RefreshType.LOADMORE) {
			activity.page -= 1;
		}
		// Both indicators are stopped, whichever kind of load failed.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

}
