/*
 * Lets the user tick symptoms from their own list and from an admin keyword search, add new
 * symptoms, and return the ticks to the caller. On open it takes four lists of already-ticked
 * names and tags from the extras. loadMySymptoms then requests the user's symptoms through
 * SymptomListCallback, and searches go through SymptomCategoryCallback using searchKeyword.
 * buildMyTags and buildSearchTags turn the parallel symptom and name lists into Tag objects,
 * ticking any whose name was already ticked. initData sends the four lists back under the keys
 * they came in with.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加症状界面
 */
public class AddSymptomActivity extends BaseActivity implements View.OnClickListener {
    private EditText symptomEdit;
    TagListView searchTagList;
    TagListView meTagList;
    LinearLayout searchTagListLayout;
    private TextView addButton;
    private TextView saveButton;
    LinearLayout noDataLayout;
    EditText searchEdit;

    String searchKeyword;

    /**
     * mySymptoms and mySymptomNames are read by the same index in buildMyTags, so the symptom list
     * must be at least as long as the name list. The search pair works the same way.
     */
    List<Symptom> mySymptoms = new ArrayList<>();
    List<Symptom> searchSymptoms = new ArrayList<>();
    List<Tag> myTags = new ArrayList<>();
    List<Tag> searchTags = new ArrayList<>();
    List<String> mySymptomNames = new ArrayList<>();
    List<String> searchSymptomNames = new ArrayList<>();

    /**
     * Replaced by the caller's extras and sent back by finishWithResult under the same keys.
     */
    List<String> selMyCheckedNames = new ArrayList<>();//我的症状列表
    List<String> selSearchCheckedNames = new ArrayList<>();//搜索的症状列表
    List<Tag> selMyCheckedTags = new ArrayList<>();
    List<Tag> selSearchCheckedTags = new ArrayList<>();


    /**
     * 找出原症状列表类表中除去指定症状的列表
     *
     * @param srcList 原症状列表
     * @param tag     指定症状
     * @return 除去指定症状的列表
     */
    public static List<Tag> excludeTag(List<Tag> srcList, Tag tag) {
        // Builds a new list, leaving srcList untouched, and drops every tag whose id equals tag's.
        // Ids 1, 2, 3 with a tag id of 2 give 1, 3; an empty srcList gives an empty list.
        List<Tag> tagList = new ArrayList<>();
        for (Tag t : srcList) {
            if (t.getId() != tag.getId()) {
                tagList.add(t);
            }
        }
        return tagList;
    }

    private void addSymptom(String symptom) {
        HttpUtils.request(ApiParams.insertMySymptomParams(symptom), new AddSymptomCallback(this));
    }

    @Override
    public void initData() {
        // Ends the screen with RESULT_OK and the current selections; no request is made here.
        finishWithResult();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_sympot);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves that field null, and finishWithResult then sends it back as it
            // is.
            selMyCheckedNames = extras.getStringArrayList("selMyCheckedTagNames");
            selSearchCheckedNames = extras.getStringArrayList("selSearchCheckedTagNames");
            selMyCheckedTags = extras.getParcelableArrayList("selMyCheckedTags");
            selSearchCheckedTags = extras.getParcelableArrayList("selSearchCheckedTags");
        }
        setTitleText("添加症状");
        setRightText("保存");
        initViews();
        loadMySymptoms();
    }

    private void initViews() {
        noDataLayout = (LinearLayout) requireViewById(R.id.activity_add_symptom_no_data_ly);
        searchTagListLayout = (LinearLayout) requireViewById(R.id.activity_add_symptom_search_tag_list_ly);
        symptomEdit = (EditText) requireViewById(R.id.activity_add_symptom_edit);
        addButton = (TextView) requireViewById(R.id.activity_add_symptom_btn);
        addButton.setOnClickListener(this);
        saveButton = (TextView) requireViewById(R.id.activity_add_symptom_save_btn);
        saveButton.setOnClickListener(this);
        meTagList = (TagListView) requireViewById(R.id.activity_add_symptom_me_tag_list);
        searchTagList = (TagListView) requireViewById(R.id.activity_add_symptom_search_tag_list);
        searchEdit = (EditText) requireViewById(R.id.activity_add_symptom_search_edit);
        //搜索框根据使用者输入触动搜索
        EditText editText = (EditText) requireViewById(R.id.activity_add_symptom_search_edit);
        editText.setOnEditorActionListener(new SymptomInputActionListener(this, editText));
        searchTagList.setOnTagCheckedChangedListener(new SymptomTagListener(this));
        meTagList.setOnTagCheckedChangedListener(new SymptomSelectTagListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_symptom_btn://添加症状
                if (ValueUtil.isBlankOrNull(symptomEdit.getText().toString())) {
                    AppUtil.showToast(this, "请输入内容");
                } else {
                    addSymptom(symptomEdit.getText().toString());
                }
                break;
            case R.id.activity_add_symptom_save_btn://保存
                // Save adds the search box text as a new symptom, not the symptomEdit text;
                // leaving the screen is done by initData.
                if (ValueUtil.isBlankOrNull(searchEdit.getText().toString())) {
                    AppUtil.showToast(this, "请输入内容");
                } else {
                    addSymptom(searchEdit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 数据处理完后返回到产品列表的方法
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The casts need ArrayList instances, which both the field defaults and the Bundle getters
        // provide.
        bundle.putStringArrayList("selMyCheckedTagNames", (ArrayList<String>) selMyCheckedNames);
        bundle.putStringArrayList("selSearchCheckedTagNames", (ArrayList<String>) selSearchCheckedNames);
        bundle.putParcelableArrayList("selMyCheckedTags", (ArrayList<Tag>) selMyCheckedTags);
        bundle.putParcelableArrayList("selSearchCheckedTags", (ArrayList<Tag>) selSearchCheckedTags);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 构建我的症状标签
     */
    final void buildMyTags() {
        // Cleared first so earlier tags do not pile up. A tag is ticked by name: names "A" and "B"
        // with "B" selected tick only the second, and two symptoms sharing one title are ticked
        // together.
        myTags.clear();
        for (int i = 0; i < mySymptomNames.size(); i++) {
            Tag t = new Tag();
            t.setId(mySymptoms.get(i).getId());
            t.setTitle(mySymptomNames.get(i));
            if (selMyCheckedNames.contains(mySymptomNames.get(i))) {
                t.setChecked(true);
            } else {
                t.setChecked(false);
            }
            myTags.add(t);
        }
    }

    /**
     * 构建搜索症状标签
     */
    final void buildSearchTags() {
        // Works like buildMyTags for search results, ticking by selSearchCheckedNames.
        searchTags.clear();
        for (int i = 0; i < searchSymptomNames.size(); i++) {
            Tag t = new Tag();
            t.setId(searchSymptoms.get(i).getId());
            t.setTitle(searchSymptomNames.get(i));
            if (selSearchCheckedNames.contains(searchSymptomNames.get(i))) {
                t.setChecked(true);
            } else {
                t.setChecked(false);
            }
            searchTags.add(t);
        }
    }

    final void loadMySymptoms() {
        HttpUtils.request(ApiParams.findMySymptomParams(), new SymptomListCallback(this));
    }

    /**
     * 搜索症状
     */
    final void searchSymptoms() {
        // Reads the searchKeyword field, so it must be set before this call.
        HttpUtils.request(ApiParams.findAdminSymptomParams(searchKeyword), new SymptomCategoryCallback(this));
    }
}
