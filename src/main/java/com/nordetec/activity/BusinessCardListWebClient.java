/*
 * Handles every link tapped in the card template list web view natively instead of letting the web
 * view navigate.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetec.utils.IntentUtils;

class BusinessCardListWebClient extends WebViewClient {
    private final BusinessCardModuleListWebActivity activity;

    BusinessCardListWebClient(BusinessCardModuleListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // With type 1 the tapped URL is loaded as a template in this activity. Any other type
        // opens the detail web screen, with the URL under the key "url"; the bundle is only used
        // in that branch.
        if (activity.type == 1) {
            activity.loadTemplate(url);
        } else {
            IntentUtils.startActivity(activity, BusinessCardModuleDetailWebActivity.class, bundle);
        }
        // true keeps the list page in place.
        return true;
    }
}
