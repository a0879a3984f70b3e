/*
 * Shows every knowledge entry in a single list with pull-to-refresh and load-more both turned off.
 * initLayout sets the layout and title, then calls initViews. initViews binds KnowledgeListAdapter
 * to knowledges and calls loadData. loadData empties that list and requests all entries, handing
 * the response to KnowledgeListCallback together with this activity.
 */
package com.nordetec.activity;

import android.os.Bundle;

import com.nordetec.R;
import com.nordetec.adapter.KnowledgeListAdapter;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Knowledge;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;
import org.xutils.http.RequestParams;

public class KnowledgeListActivity extends BaseActivity {

    /**
     * Passed to the adapter, and cleared at the start of every loadData call.
     */
    List<Knowledge> knowledges = new ArrayList<Knowledge>();
    KnowledgeListAdapter adapter;
    private XListView listView;

    private void loadData(RefreshType t) {
        // Cleared before each request, so a repeat call starts from an empty list.
        knowledges.clear();
        RequestParams params = ApiParams.getAllKnowledgeParams();
        HttpUtils.request(params, new KnowledgeListCallback(this));
    }

    private void initViews() {
        listView = (XListView) findViewById(R.id.activity_knowledge_list_xListView);
        adapter = new KnowledgeListAdapter(this, knowledges);
        listView.setNoRefreshTime();
        // With both gestures off, the only load on this screen is the one started from initViews.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        loadData(RefreshType.FIRSTLOAD);
    }

    private void initListeners() {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_list);
        setTitleText("知识库");
        initViews();
        initListeners();
    }

    public enum RefreshType {FIRSTLOAD, REFRESH, LOADMORE}
}
