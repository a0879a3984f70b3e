/*
 * Opens one CertificateAdapter image in a large viewer, reading its URL from the adapter's list at
 * click time and using the adapter's context.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;

class CertificateClickListener implements View.OnClickListener{

    final CertificateAdapter adapter;
    final int position;

    CertificateClickListener(CertificateAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AppUtil.openLargeImage(adapter.certificates.get(position), adapter.context);
    }
}
