/*
 * Grid adapter that shows one image per URL string, loading each into its ImageView through the
 * xUtils image binder and opening it full size when tapped through CertificateClickListener.
 */
package com.nordetec.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nordetec.R;
import com.nordetec.adapter.BaseListAdapter;
import com.nordetec.adapter.ViewHolder;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

class CertificateAdapter extends BaseListAdapter {

    /**
     * The constructor swaps this default for the passed list, which getCount and bindView read.
     */
    List<String> certificates = new ArrayList<String>();
    final MemberRecordListActivity activity;

    public CertificateAdapter(MemberRecordListActivity activity, Context context, List certificates){
        super(context, certificates);
        this.activity = activity;
        this.certificates = certificates;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_certificate;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        ImageView img = (ImageView) holder.findView(R.id.item_certificate_img);
        x.image().bind(img, certificates.get(position));
        // A new listener is made on each bind with the current position, so a recycled view opens
        // its new row's image.
        img.setOnClickListener(new CertificateClickListener(this, position));
        return convertView;
    }

    @Override
    public int getCount() {
        return certificates.size();
    }
}
