/*
 * Shows one symptom's details and notes, with links to its article page and to a screen for adding
 * a note. initLayout reads the Symptom extra, titles the screen and requests the symptom with its
 * notes through KnowledgeDetailCallback, which receives this activity. initViews reads the
 * knowledge field, which nothing in this class assigns, so it must be set before initViews runs.
 * onClick handles two controls. The web row opens the article view with the symptom. The add
 * button starts AddKnowledgeNoteActivity with request code 11, and an OK result from it makes
 * onActivityResult load the notes again.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Knowledge;
import com.nordetec.module.Symptom;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;

import org.xutils.http.RequestParams;

public class KnowledgeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initViews reads the selected symptom and the notes from this field, so it must hold a
     * Knowledge with a selected symptom before that call.
     */
    Knowledge knowledge;
    private ListView listView;
    private KnowledgeDetailNoteAdapter adapter;
    /**
     * Defaults to an empty Symptom, so the title and request still run without the extra. Its id
     * is used both for reloading and for the add-note extra.
     */
    private Symptom symptom = new Symptom();

    /**
     * Each call sends a new request, so the reload after adding a note fetches the symptom and all
     * its notes again.
     */
    private void loadSymptomNotes(Integer symptomId) {
        RequestParams params = ApiParams.findSymoptomAndNoteParams(symptomId);
        HttpUtils.request(params, new KnowledgeDetailCallback(this));
    }

    final void initViews() {
        ImageView headImg = (ImageView) findView(R.id.activity_knowledge_detail_head_img);
        org.xutils.x.image().bind(headImg, this.knowledge.getSelectedSymptom().getImg());
        TextView symptomContent = (TextView) findView(R.id.activity_knowledge_detail_content);
        symptomContent.setText(ValueUtil.firstNonEmptyOrEmpty(this.knowledge.getSelectedSymptom().getProfile()));
        LinearLayout locationLy = (LinearLayout) findView(R.id.activity_knowledge_detail_web_ly);
        locationLy.setOnClickListener(this);
        TextView commitBtn = (TextView) findView(R.id.activity_knowledge_detail_add_commit_btn);
        commitBtn.setOnClickListener(this);

        listView = (ListView) findView(R.id.activity_knowledge_detail_listView);
        // The adapter receives the notes list that knowledge holds at this moment.
        adapter = new KnowledgeDetailNoteAdapter(this, this, this.knowledge.getNotes());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new KnowledgeNoteItemClickListener(this));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("symptom")) symptom = (Symptom) bundle.getSerializable("symptom");
        }
        setTitleText(ValueUtil.firstNonEmptyOrEmpty(symptom.getSymptomName()));
        loadSymptomNotes(symptom.getSymptomId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 11 matches the request code used when onClick opens the add-note screen; the two
                // must stay equal for the reload to happen.
                case 11:
                    loadSymptomNotes(symptom.getSymptomId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-note branch uses an intent, and it replaces this one; the web branch passes
        // just the bundle to IntentUtils.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_knowledge_detail_web_ly:
                bundle.putSerializable("symptom", symptom);
                IntentUtils.startActivity(KnowledgeDetailActivity.this, KnowledgeSymptomArticleDelWeb.class, bundle);
                break;
            case R.id.activity_knowledge_detail_add_commit_btn:
                //跳转到添加症状备注界面
                intent = new Intent(KnowledgeDetailActivity.this, AddKnowledgeNoteActivity.class);
                // putInt unboxes symptomId, so the symptom must carry an id here.
                bundle.putInt("symptomId", symptom.getSymptomId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;
            default:
                break;
        }
    }

}
