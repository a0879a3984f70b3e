/*
 * Picks company members to add to a shop team. initLayout collects the ids of already chosen
 * members from the "selMembers" extra and requests the member list for the current keyword. The
 * load callback, item click listener and search listener each receive this activity and work on
 * its shared lists and map. initData will not continue until selectedIds holds at least one id;
 * submitMembers then sends those ids, joined by ValueUtil.listToString, together with the shop id.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Member;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择成员
 */
public class MemberSelectorActivity extends BaseActivity {

    EditText searchEdit;
    /**
     * Empty by default, so the first load sends an empty keyword.
     */
    String keyword = "";
    List<Member> members = new ArrayList<Member>();
    MemberSelectorAdapter adapter;
    private ListView listView;
    private Integer shopId;
    private List<Member> selectedMembers = new ArrayList<Member>();
    // 所有的成员项
    Map<Member, Boolean> selectionMap = new HashMap<Member, Boolean>();
    // 已选择的成员ID
    List<Integer> memberIds = new ArrayList<Integer>();
    // 新选择的成员ID
    List<Integer> selectedIds = new ArrayList<Integer>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_selector);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("selMembers")) {
                selectedMembers = bundle.getParcelableArrayList("selMembers");
                for (int i = 0; i < selectedMembers.size(); i++) {
                    memberIds.add(selectedMembers.get(i).getId());
                }
            }
            if (bundle.containsKey("shopId")) {
                shopId = bundle.getInt("shopId");
            }
        }
        setTitleText("添加成员");
        setRightText("确定");

        loadMembers();

        searchEdit = (EditText) requireViewById(R.id.activity_member_selector_search_edit);
        searchEdit.setOnEditorActionListener(new MemberSearchEditorListener(this));
    }

    final void resetSelection() {
        // Clears old entries first and then marks every currently loaded member as unselected, so
        // members dropped by a new search leave no stale entries behind.
        selectionMap.clear();
        for (int i = 0; i < members.size(); i++) {
            selectionMap.put(members.get(i), false);
        }
    }

    final void initViews() {
        listView = (ListView) requireViewById(R.id.activity_member_selector_listView);
        adapter = new MemberSelectorAdapter(this, this, members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MemberSelectorItemClickListener(this));

    }

    final void loadMembers() {
        HttpUtils.request(ApiParams.memberForCompanyParams(keyword), new MemberSelectorLoadCallback(this));
    }

    private void submitMembers() {
        // The right-hand action is disabled before the save request is sent, so a repeated tap
        // cannot start a second submission meanwhile.
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.addTeamMemberParams(ValueUtil.listToString(selectedIds), shopId), new MemberSelectorSaveCallback(this));
    }

    @Override
    public void initData() {
        super.initData();
        // An empty selectedIds list shows a toast and returns without sending any request.
        if (selectedIds.size() == 0) {
            AppUtil.showToast(this, "请选择成员");
            return;
        }
        submitMembers();
    }
}
