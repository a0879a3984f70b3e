/*
 * Shows one program's name, symptom and product tags, usage and notes, and sends a delete request
 * for it. initLayout takes programId from the extras and asks for the detail through
 * LoadProgramCallback, while initData sends the delete request for the same id through
 * DeleteProgramCallback. buildTags turns the program field into tag lists, and bindProgram copies
 * program and those lists into the views. buildTags has to run before bindProgram for the tags to
 * match the shown program.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Program;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailActivity extends BaseActivity{

    /**
     * Starts as an empty Program; bindProgram and buildTags read whatever it holds at the time
     * they run.
     */
    Program program = new Program();
    /**
     * Stays null when the extras lack "programId", and that null is then passed to both the detail
     * request and the delete request.
     */
    private Integer programId;
    private List<Tag> symptomTags = new ArrayList<>(), productTags = new ArrayList<>();
    private TagListView symptomTagListView, productTagListView;
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plan_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("programId")) {
            programId = bundle.getInt("programId");
        }
        setTitleText("方案详情");
        setRightText("删除");
        loadProgram(programId);

    }

    @Override
    public void initData() {
        super.initData();
        deleteProgram(programId);
    }

    private void loadProgram(Integer programId) {
        HttpUtils.request(ApiParams.findMyProgramDetailParams(programId),
                new LoadProgramCallback(this));
    }

    private void deleteProgram(Integer programId) {
        HttpUtils.request(ApiParams.deleteProgramParams(programId), new DeleteProgramCallback(this));

    }
    /**
     * Looks up each view on every call, so it can be called again after program and the tag lists
     * change.
     */
    final void bindProgram() {
        TextView nameTextView = (TextView) requireViewById(R.id.activity_plan_detail_program_name);
        nameTextView.setText(ValueUtil.toDisplayText(program.getProgramName()));
        symptomTagListView = (TagListView) requireViewById(R.id.activity_plan_detail_symptom_tag_list);
        productTagListView = (TagListView) requireViewById(R.id.activity_plan_detail_product_tag_list);
        symptomTagListView.setTags(symptomTags);
        productTagListView.setTags(productTags);
        TextView usageTextView = (TextView) requireViewById(R.id.activity_plan_detail_usage);
        usageTextView.setText(ValueUtil.toDisplayText(program.getUsage()));
        TextView notesTextView = (TextView) requireViewById(R.id.activity_plan_detail_notes);
        notesTextView.setText(ValueUtil.toDisplayText(program.getNotes()));
    }
    /**
     * Rebuilds both lists from scratch: one product tag per product, with its list index as the
     * id, then exactly one symptom tag with id 0. For two products that gives product tags with
     * ids 0 and 1 plus a single symptom tag.
     */
    final void buildTags() {
        // Clearing first keeps a second call from appending duplicate tags to the views' lists.
        symptomTags.clear();
        productTags.clear();
        for (int j = 0; j < program.getProducts().size(); j++) {
            Tag tag = new Tag();
            tag.setId(j);
            tag.setTitle(program.getProducts().get(j).getProductName());
            tag.setChecked(false);
            productTags.add(tag);
        }
        Tag tag = new Tag();
        tag.setId(0);
        tag.setTitle(program.getSymptomName());
        tag.setChecked(false);
        symptomTags.add(tag);
    }
}
