/*
 * Binds knowledge article rows for KnowledgeArticleListActivity. Each row reads activity.articles
 * by position, loads the article's image URL through xUtils and fills its text, read count and
 * reply count. getCount also reads activity.articles, which KnowledgeArticleCallback fills, rather
 * than the list given to the constructor.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;
import com.nordetec.module.Article;
import com.nordetec.utils.ValueUtil;

import org.xutils.x;

import java.util.List;

class KnowledgeArticleAdapter extends BaseListAdapter {
    final KnowledgeArticleListActivity activity;

    KnowledgeArticleAdapter(KnowledgeArticleListActivity activity, Context context, List<Article> items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_page_article;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        Article article = activity.articles.get(position);
        x.image().bind((ImageView) holder.findView(R.id.fragment_home_page_img), article.getImgUrl());
        ((TextView) holder.findView(R.id.fragment_home_page_text)).setText(ValueUtil.firstNonEmptyOrEmpty(article.getSimpleText()));
        ((TextView) holder.findView(R.id.fragment_home_page_read_num)).setText(ValueUtil.firstNonEmptyOrEmpty(article.getReadNum()));
        ((TextView) holder.findView(R.id.fragment_home_page_reply_num)).setText(ValueUtil.firstNonEmptyOrEmpty(article.getReplyNum()));
        return convertView;
    }

    @Override
    public int getCount() {
        // Count and bindView read the same list, so every position bindView receives is a valid
        // index into articles.
        return activity.articles.size();
    }
}
