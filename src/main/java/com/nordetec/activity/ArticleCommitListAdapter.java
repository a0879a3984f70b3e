/*
 * Binds each comment in ArticleCommitListActivity.adapterNotes to an item_knowledge_detail_note
 * row showing the commenter's head image, name, time and content. The note's imgUrl picks the head
 * image. A value containing "http" is loaded with Picasso, resized to the head-image size and
 * center-cropped. Any other non-blank value is passed as a key to AppPreferences.getHeadImage.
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
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.ValueUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

class ArticleCommitListAdapter extends BaseListAdapter {
    final ArticleCommitListActivity activity;

    public ArticleCommitListAdapter(ArticleCommitListActivity activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_knowledge_detail_note;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView headImage = (ImageView) holder.findView(R.id.item_knowledge_detail_note_head);
        // A blank or null imgUrl skips both branches and leaves the ImageView as it is.
        if (!ValueUtil.isBlankOrNull(activity.adapterNotes.get(position).getImgUrl())) {
            // This is a substring test, so any value containing http, including an https address,
            // goes to Picasso.
            if (activity.adapterNotes.get(position).getImgUrl().contains("http")) {
                // icon_me_head is shown while loading; the same size is used for width and height,
                // so the head is square.
                Picasso.with(context).load(Uri.parse(activity.adapterNotes.get(position).getImgUrl())).placeholder(R.mipmap.icon_me_head).resize(AppPreferences.getHeadImageSize(), AppPreferences.getHeadImageSize()).centerCrop().into(headImage);
            } else {
                // An unknown key shows the default head.
                headImage.setImageResource(AppPreferences.getHeadImage(activity.adapterNotes.get(position).getImgUrl()));
            }
        }
        ((TextView) holder.findView(R.id.item_knowledge_detail_note_name)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterNotes.get(position).getEmpName()));
        ((TextView) holder.findView(R.id.item_knowledge_detail_note_time)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterNotes.get(position).getCreateTime()));
        ((TextView) holder.findView(R.id.item_knowledge_detail_note_content)).setText(ValueUtil.firstNonEmptyOrEmpty(activity.adapterNotes.get(position).getContent()));
        return convertView;
    }

    @Override
    public int getCount() {
        // ArticleCommitListCallback clears this list on REFRESH and extends it with each loaded
        // page.
        return activity.adapterNotes.size();
    }
}
