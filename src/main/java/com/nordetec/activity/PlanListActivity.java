/*
 * Lists plans in two tabs with search, pull-to-refresh and paging, and opens a screen for adding a
 * plan. planType picks the tab. A value of 0 shows normalAdapter over normalItems and requests
 * findAllCustomerProgramParams. Any other value shows customAdapter over customItems and requests
 * findAllMyProgramParams, both with the shared page and keyword. Refresh resets page to 1 and
 * load-more raises it by one before loadPlans hands the request and its RefreshType to
 * LoadProgramListCallback. finishLoad stops both list indicators and turns load-more off when the
 * current tab's plan list is empty.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nordetec.R;
import com.nordetec.adapter.MemberPlanAdapter;
import com.nordetec.adapter.NormalPlanAdapter;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Program;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PlanListActivity extends BaseActivity implements XListViewListener{
    String keyword = "";
    XListView listView;
    /**
     * Checked by finishLoad to decide whether another page can be pulled; normalItems is the list
     * the tab-0 adapter shows.
     */
    List<Program> normalPlans = new ArrayList<>();
    List<Program> normalItems = new ArrayList<>();

    List<Program> customPlans = new ArrayList<>();
    List<Program> customItems = new ArrayList<>();
    MemberPlanAdapter normalAdapter;
    NormalPlanAdapter customAdapter;
    /**
     * 0 selects the first tab; every other value counts as the second tab in both loadPlans and
     * finishLoad.
     */
    Integer planType = 0;

    public enum RefreshType {
        FIRSTLOAD,
        REFRESH,
        LOADMORE
    }

    /**
     * Shared by both tabs. loadPlans sends whatever value it holds, so switching tabs without
     * resetting it would ask the new tab for the old page number.
     */
    int page = 1;

    @Override
    public void onRefresh() {
        page = 1;
        loadPlans(RefreshType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        loadPlans(RefreshType.LOADMORE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plan_list);
        setTitleText("方案");
        setRightText("添加");
        initView();
    }

    /**
     * Opens AddQuickPlanActivity with the current planType under request code 11, which
     * onActivityResult answers by reloading from page 1.
     */
    @Override
    public void initData() {
        Intent newPlanIntent = new Intent(this, AddQuickPlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("planType", planType);
        newPlanIntent.putExtras(bundle);
        startActivityForResult(newPlanIntent, 11);
    }

    void loadPlans(final RefreshType refreshType){
        RequestParams params ;
        // The adapter is switched here on each load but load-more, so changing planType and then
        // calling loadPlans is enough to change tabs, and a next page keeps the scroll position.
        if (planType == 0) {
            if (refreshType != RefreshType.LOADMORE) listView.setAdapter(normalAdapter);
            params = ApiParams.findAllCustomerProgramParams(page, keyword);
        } else {
            if (refreshType != RefreshType.LOADMORE) listView.setAdapter(customAdapter);
            params = ApiParams.findAllMyProgramParams(page, keyword);
        }
            HttpUtils.request(params, new LoadProgramListCallback(this, refreshType));


    }
    private RadioGroup typeRadioGroup;
    private void initView() {
        listView = (XListView) requireViewById(R.id.activity_plan_list_xListView);
        listView.setXListViewListener(this);
        normalAdapter = new MemberPlanAdapter(this, normalItems);
        customAdapter = new NormalPlanAdapter(this, customItems);
        listView.setNoRefreshTime();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAdapter(normalAdapter);
        // The adapter is already set above, and loadPlans sets it again because FIRSTLOAD is not
        // LOADMORE.
        loadPlans(RefreshType.FIRSTLOAD);
        EditText searchEditText = (EditText) requireViewById(R.id.activity_plan_list_search_edit);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, searchEditText));
        typeRadioGroup = (RadioGroup) requireViewById(R.id.activity_plan_list_radioGroup);
        typeRadioGroup.setOnCheckedChangeListener(new PlanTabCheckedListener(this));
        listView.setOnItemClickListener(new PlanItemClickListener(this));
    }

    /**
     * Example: on tab 0, with normalPlans empty after a load, pull-load is disabled; a later load
     * that leaves plans in it turns pull-load back on.
     */
    final void finishLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (planType == 0) {
            if (normalPlans == null || normalPlans.size() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            if (customPlans == null || customPlans.size() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11 and 12 are handled alike. Only a RESULT_OK return resets to page 1 and
        // refreshes the current tab; cancelled results leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    page = 1;
                    loadPlans(RefreshType.REFRESH);
                    break;
                case 12:
                    page = 1;
                    loadPlans(RefreshType.REFRESH);
                    break;
            }
        }
    }
}
