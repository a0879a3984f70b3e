/*
 * Binds each article in AllArticleActivity.listItems to an item_home_page_article row showing its
 * image, summary text, read count and reply count. Both getCount and bindView read the activity's
 * listItems directly. The activity therefore has to call notifyDataSetChanged after it changes
 * that list, so the count and the bound rows stay in step.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.utils.ValueUtil;

import org.xutils.x;

import java.util.List;

class AllArticleListAdapter extends BaseListAdapter {
    final AllArticleActivity activity;

    public AllArticleListAdapter(AllArticleActivity activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_page_article;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView imgeView = (ImageView) holder.findView(R.id.fragment_home_page_img);
        x.image().bind(imgeView, this.activity.listItems.get(position).getImgUrl());
        ((TextView) holder.findView(R.id.fragment_home_page_text)).setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.listItems.get(position).getSimpleText()));
        ((TextView) holder.findView(R.id.fragment_home_page_read_num)).setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.listItems.get(position).getReadNum()));
        ((TextView) holder.findView(R.id.fragment_home_page_reply_num)).setText( ValueUtil.firstNonEmptyOrEmpty(this.activity.listItems.get(position).getReplyNum()));
        return convertView;
    }

    @Override
    public int getCount() {
        // AllArticleRequestCallback clears this list on REFRESH and appends to it on every page it
        // loads.
        return this.activity.listItems.size();
    }
}
