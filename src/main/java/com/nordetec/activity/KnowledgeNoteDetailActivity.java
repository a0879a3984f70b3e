/*
 * Shows one note passed in as the "note" extra: its author's head image, name, creation time and
 * content. initLayout reads the note and calls bindViews. bindViews loads either a remote image or
 * a built-in head resource, depending on the image string. It passes each text value through
 * ValueUtil.firstNonEmptyOrEmpty before display.
 */
package com.nordetec.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Note;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.squareup.picasso.Picasso;

//点评详情

public class KnowledgeNoteDetailActivity extends BaseActivity {

    /**
     * Defaults to an empty Note, so bindViews can still run when the extra is missing.
     */
    private Note note = new Note();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_knowledge_symptom_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("note")) note = (Note) bundle.getSerializable("note");
        }
        setTitleText("评论详情");
        bindViews();
    }

    private void bindViews() {
        ImageView headImg = (ImageView) findView(R.id.activity_knowledge_symptom_detail_head_img);
        // When the image value is blank or null, the view keeps whatever image the layout gives
        // it.
        if (!ValueUtil.isBlankOrNull(note.getImgUrl())) {
            // A value containing "http" is loaded as a remote image. Picasso shows a placeholder,
            // resizes to the square head size from AppPreferences and crops to the centre. Any
            // other value is used as a key for a built-in head.
            if (note.getImgUrl().contains("http")) {
                Picasso.with(this).load(Uri.parse(note.getImgUrl())).placeholder(R.mipmap.icon_me_head).resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize()).centerCrop().into(headImg);
            } else {
                // A key absent from the default-head map shows the default head.
                headImg.setImageResource(AppPreferences.getHeadImage(note.getImgUrl()));
            }
        }

        TextView nameEdit = (TextView) findView(R.id.activity_knowledge_symptom_detail_name);
        nameEdit.setText(ValueUtil.firstNonEmptyOrEmpty(note.getEmpName()));
        TextView timeEdit = (TextView) findView(R.id.activity_knowledge_symptom_detail_time);
        timeEdit.setText(ValueUtil.firstNonEmptyOrEmpty(note.getCreateTime()));
        TextView contentEdit = (TextView) findView(R.id.activity_knowledge_symptom_detail_content);
        contentEdit.setText(ValueUtil.firstNonEmptyOrEmpty(note.getContent()));
    }

}
