/*
 * Fills each home-page article row with the article's image, short text, read count and reply
 * count, reading everything by position from the fragment's articles list. Row count and data come
 * from fragment.articles, not from the list given to the constructor. So replacing that field and
 * calling notifyDataSetChanged, as ArticleLoadCallback does, is enough to redraw the list.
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

class ArticleListAdapter extends BaseListAdapter {

	final BrokerHomePageFragment fragment;
	
	public ArticleListAdapter(BrokerHomePageFragment fragment, Context context, List list) {
		super(context, list);
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.articles.size();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_home_page_article;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		ImageView imgView = (ImageView) holder.findView(R.id.fragment_home_page_img);
		// xUtils fetches the image from the article's URL and binds it to this row's ImageView.
		x.image().bind(imgView, fragment.articles.get(position).getImgUrl());
		((TextView) holder.findView(R.id.fragment_home_page_text)).setText(
				ValueUtil.firstNonEmptyOrEmpty(fragment.articles.get(position).getSimpleText()));
		((TextView) holder.findView(R.id.fragment_home_page_read_num)).setText(
				ValueUtil.firstNonEmptyOrEmpty(fragment.articles.get(position).getReadNum()));
		((TextView) holder.findView(R.id.fragment_home_page_reply_num)).setText(
				ValueUtil.firstNonEmptyOrEmpty(fragment.articles.get(position).getReplyNum()));
		return convertView;
	}

}
