/*
 * Handles one page of operation records for MemberRecordListActivity and merges it into
 * displayRecords according to the refresh type it was created with. A REFRESH clears the shown
 * list first, while the other types append; then the empty layout and refresh state are updated.
 * On a server failure or network error it steps page back for a load-more and stops the list's
 * refresh and load-more states.
 */
package com.nordetec.activity;

import android.util.Log;

import com.nordetec.base.BaseModel;
import com.nordetec.module.OperationLog;
import com.nordetec.utils.AppUtil;
import com.nordetec.view.EmptyLayout;
import com.nordetec.view.dialog.SignNotifyDialog;

import org.xutils.common.Callback;

class MemberRecordLoadCallback implements Callback.CommonCallback{

    final MemberRecordListActivity activity;
    /**
     * Chosen by the caller for each request; it decides whether the list is cleared and which
     * toast appears for an empty page.
     */
    final MemberRecordListActivity.RefreshType refreshType;

    MemberRecordLoadCallback(MemberRecordListActivity activity,
                             MemberRecordListActivity.RefreshType refreshType){
        this.activity = activity;
        this.refreshType = refreshType;
    }

    public void handleResult(String result){
        Log.i("result==============",result);
        BaseModel base = BaseModel.parseJson(result);
        if(base.getSuccess()){
            // The full body, not base.getData(), goes to OperationLog.parseList; a null result
            // skips the merge but still updates the empty layout below.
            activity.records = OperationLog.parseList(result);
            if(activity.records != null){
                if(refreshType == MemberRecordListActivity.RefreshType.REFRESH){
                    activity.displayRecords.clear();
                }
                activity.displayRecords.addAll(activity.records);
                // Example: a first load returning zero records toasts that there are none, while a
                // load-more returning zero keeps the old rows and toasts that there are no more.
                if(refreshType == MemberRecordListActivity.RefreshType.FIRSTLOAD &&
                        activity.displayRecords.size() == 0){
                    AppUtil.showToast(activity, "没有记录");
                }
                if(refreshType == MemberRecordListActivity.RefreshType.LOADMORE &&
                        activity.records.size() == 0){
                    AppUtil.showToast(activity, "没有更多了");
                }
                activity.adapter.notifyDataSetChanged();
            }
            if(activity.displayRecords.size() == 0){
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }else{
                activity.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            activity.finishRefresh();
        } else{
            if(base.getCode() == 6){
                new SignNotifyDialog(activity, base.getMessage()).show();
            }else{
                AppUtil.showToast(activity, base.getMessage());
            }

            // Only page 1 switches to the no-data layout; for later pages the layout is left as it
            // is.
            if(activity.page == 1){
                activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
            // A failed load-more asks for the same page next time.
            if(refreshType == MemberRecordListActivity.RefreshType.LOADMORE){
                activity.page -= 1;
            }
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        AppUtil.showToast(activity, "网络请求失败");
        // Same recovery as the server-failure branch: a load-more at page 4 leaves page at 3.
        if(activity.page == 1){
            activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        if(refreshType == MemberRecordListActivity.RefreshType.LOADMORE){
            activity.page -= 1;
        }
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
