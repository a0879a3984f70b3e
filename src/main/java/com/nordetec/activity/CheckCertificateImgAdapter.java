/*
 * Fills CheckCertificateActivity's image grid by handing each cell's URL string, taken from the
 * list given to the constructor through getItem, to the xUtils image loader.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;

import org.xutils.x;

import java.util.List;

/**
 * Grid of the receipt images of CheckCertificateActivity, one image URL per cell.
 */
class CheckCertificateImgAdapter extends BaseListAdapter<String> {

    final CheckCertificateActivity activity;

    CheckCertificateImgAdapter(CheckCertificateActivity activity, Context context, List<String> urls) {
        super(context, urls);
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_certificate;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // xUtils fetches and sets the image itself, so the cell's ImageView may only receive it
        // after bindView has returned.
        x.image().bind((ImageView) holder.findView(R.id.item_certificate_img), getItem(position));
        return convertView;
    }
}
