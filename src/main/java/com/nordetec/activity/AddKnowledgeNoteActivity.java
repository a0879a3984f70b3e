/*
 * Lets the user write a comment on one symptom, named by the "symptomId" extra, and submits it
 * with the typed content. initData rejects blank content with a toast. Otherwise the right-hand
 * button is disabled and the request is sent with KnowledgeNoteCallback.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;

public class AddKnowledgeNoteActivity extends BaseActivity {
	
	/**
	 * Null when the starting intent has no "symptomId" extra; it is passed to the request as it
	 * is.
	 */
	private Integer symptomId;
    private EditText contentEdit;
    
    private void initViews() {
    	contentEdit = (EditText) findView(R.id.activity_add_knowledge_note_content);
    }
    
    private void submitNote() {
        setRightIconEnabled(false);
        HttpUtils.request(ApiParams.insertNoteParams(symptomId, contentEdit.getText().toString()), new KnowledgeNoteCallback(this));
    }
    
    @Override
    public void initData() {
        super.initData();
        
        if (ValueUtil.isBlankOrNull(contentEdit.getText().toString())) {
            AppUtil.showToast(this, "请填写内容");
            return;
        }
        submitNote();
    }
    
    @Override
    protected void initLayout(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_add_knowledge_note);
    	
    	Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("symptomId")) {
            	symptomId = bundle.getInt("symptomId");
            }
        }
    	
    	setTitleText("写评论");
        setRightText("发布");
        initViews();
    }
    
}
