/*
 * Shows the notes of KnowledgeDetailActivity.knowledge as list rows, each with a head image,
 * author name, creation time and content. Rows are read from activity.knowledge.getNotes() by
 * position, not from the list given to the constructor, so that notes list must exist whenever the
 * list view draws. The head image is loaded from the network through Picasso when its value
 * contains "http"; otherwise AppPreferences picks a local resource for that value.
 */
package com.nordetec.activity;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.Note;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

class KnowledgeDetailNoteAdapter extends BaseListAdapter {

    final KnowledgeDetailActivity activity;

    public KnowledgeDetailNoteAdapter(KnowledgeDetailActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_knowledge_detail_note;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        ImageView item_knowledge_detail_note_head = (ImageView) holder.findView(R.id.item_knowledge_detail_note_head);
        // A blank or null image value sets nothing, leaving the image view as it already is.
        if (!ValueUtil.isBlankOrNull(activity.knowledge.getNotes().get(position).getImgUrl())) {
            // Any value containing "http" counts as a URL. Picasso shows icon_me_head while
            // loading, then resizes to a square of getHeadImageSize on each side and centre-crops
            // to fill it.
            if (activity.knowledge.getNotes().get(position).getImgUrl().contains("http")) {
                Picasso.with(context).load(Uri.parse(activity.knowledge.getNotes().get(position).getImgUrl()))
                        .placeholder(R.mipmap.icon_me_head)
                        .resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize()).centerCrop().into(item_knowledge_detail_note_head);
            } else {
                // A value that is no key in the head icon map shows the default head.
                item_knowledge_detail_note_head.setImageResource(AppPreferences.getHeadImage(activity.knowledge.getNotes().get(position).getImgUrl()));
            }
        }
        TextView item_knowledge_detail_note_name = (TextView) holder.findView(R.id.item_knowledge_detail_note_name);
        // Name, time and content each pass through firstNonEmptyOrEmpty before they are shown.
        item_knowledge_detail_note_name.setText(ValueUtil.firstNonEmptyOrEmpty(activity.knowledge.getNotes().get(position).getEmpName()));

        TextView item_knowledge_detail_note_time = (TextView) holder.findView(R.id.item_knowledge_detail_note_time);
        item_knowledge_detail_note_time.setText(ValueUtil.firstNonEmptyOrEmpty(activity.knowledge.getNotes().get(position).getCreateTime()));
        TextView item_knowledge_detail_note_content = (TextView) holder.findView(R.id.item_knowledge_detail_note_content);
        item_knowledge_detail_note_content.setText(ValueUtil.firstNonEmptyOrEmpty(activity.knowledge.getNotes().get(position).getContent()));
        return convertView;
    }


    @Override
    public int getCount() {
        // The row count follows the notes list, so the list and this count must change together.
        return activity.knowledge.getNotes().size();
    }

}
