/*
 * Lets the user tick symptoms from their saved list and hand the selection back. Incoming symptom
 * and product tags are turned into name lists, and the saved symptoms are requested. buildTags and
 * renderTags pair symptoms with symptomNames by shared index and turn them into checked or
 * unchecked tags, matching by name. Listeners for tag changes, saving and adding a symptom all
 * hold this activity and share its lists. initData returns the selected symptom and product tags
 * unchanged with RESULT_OK and closes.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Product;
import com.nordetec.module.Symptom;
import com.nordetec.utils.HttpUtils;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择症状
 */
public class NewSelSymptomActivity extends BaseActivity {
    EditText searchEdit;
    TagListView tagListView;

    List<Symptom> symptoms = new ArrayList<Symptom>();

    private List<Product> products = new ArrayList<Product>();
    List<Tag> symptomTags = new ArrayList<Tag>();
    private List<Tag> unusedTags = new ArrayList<Tag>();
    List<String> symptomNames = new ArrayList<String>();

    private List<String> unusedNames = new ArrayList<String>();
    List<Tag> selectedSymptomTags = new ArrayList<Tag>();

    private List<Tag> selectedProductTags = new ArrayList<Tag>();

    List<String> selectedSymptomNames = new ArrayList<String>();

    private List<String> selectedProductNames = new ArrayList<String>();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_sympot);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When any extras exist, both lists must be present, since their sizes are read right
            // away and a missing key leaves null here.
            selectedSymptomTags = bundle.getParcelableArrayList("selSymptomTags");
            selectedProductTags = bundle.getParcelableArrayList("selProductTags");
            // Names are copied out because tags are matched to saved symptoms by name, not by id.
            selectedSymptomNames.clear();
            for (int i = 0; i < selectedSymptomTags.size(); i++) {
                selectedSymptomNames.add(selectedSymptomTags.get(i).getName());
            }
            selectedProductNames.clear();
            for (int j = 0; j < selectedProductTags.size(); j++) {
                selectedProductNames.add(selectedProductTags.get(j).getName());
            }
        }

        setTitleText("症状");
        setRightText("保存");

        initViews();
        loadMySymptoms();
    }

    /**
     * Returns a new list with every tag whose id differs from the given tag's; the input list is
     * left unchanged. For ids 1, 2 and 3 and a tag with id 2, the result holds 1 and 3.
     */
    public static List<Tag> removeTag(List<Tag> tags, Tag tag) {
        List<Tag> result = new ArrayList<Tag>();
        for (Tag t : tags) {
            if (t.getId() != tag.getId()) {
                result.add(t);
            }
        }
        return result;
    }

    void addSymptom(String symptomName) {
        HttpUtils.request(ApiParams.insertMySymptomParams(symptomName), new NewSelSymptomAddCallback(this));
    }

    private void initViews() {
        tagListView = (TagListView) requireViewById(R.id.activity_add_symptom_me_tag_list);
        TextView save_btn = (TextView) requireViewById(R.id.activity_add_symptom_save_btn);
        save_btn.setOnClickListener(new NewSymptomSubmitListener(this));
        tagListView.setOnTagCheckedChangedListener(new SymptomTagClickListener(this));

        searchEdit = (EditText) requireViewById(R.id.activity_add_symptom_search_edit);
    }

    final void loadMySymptoms() {
        HttpUtils.request(ApiParams.findMySymptomParams(), new LoadSymptomsCallback(this));
    }

    final void buildTags() {
        symptomTags.clear();
        // Index i is used in both lists, so symptoms must hold at least as many entries as
        // symptomNames, in the same order.
        for (int i = 0; i < symptomNames.size(); i++) {
            Tag tag = new Tag();
            tag.setId(symptoms.get(i).getId());
            tag.setName(symptomNames.get(i));
            // Selection is by name: a saved symptom with the same name as a previously selected
            // tag comes back checked.
            if (selectedSymptomNames.contains(symptomNames.get(i))) {
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
            symptomTags.add(tag);
        }
    }

    /**
     * 绑定标签列表
     */
    final void renderTags() {
        // Rebuilds the tags exactly as buildTags does before handing them to the tag view.
        symptomTags.clear();
        for (int i = 0; i < symptomNames.size(); i++) {
            Tag tag = new Tag();
            tag.setId(symptoms.get(i).getId());
            tag.setName(symptomNames.get(i));
            if (selectedSymptomNames.contains(symptomNames.get(i))) {
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
            symptomTags.add(tag);
        }
        tagListView.setTags(symptomTags, true);

    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The casts need both lists to be ArrayList instances, which is true of every value this
        // class assigns to them.
        b.putParcelableArrayList("selSymptomTags", (ArrayList<? extends Parcelable>) selectedSymptomTags);
        b.putParcelableArrayList("selProductTags", (ArrayList<? extends Parcelable>) selectedProductTags);
        intent.putExtras(b);
        // The caller receives the selected symptom and product tags as they stand, and this screen
        // then closes.
        setResult(RESULT_OK, intent);
        finish();
    }

}
