/*
 * Web view client for a card template detail page that turns every tapped link into a native
 * screen launch instead of a web navigation. As each page starts, it records that page URL's
 * templateCode parameter on the activity. That code is then put into the bundle of whichever
 * screen a later tap opens.
 */
package com.nordetec.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

class BusinessCardDetailWebClient extends WebViewClient {
    private final BusinessCardModuleDetailWebActivity activity;

    BusinessCardDetailWebClient(BusinessCardModuleDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // shouldOverrideUrlLoading reads this field, so a tap before any page has started passes
        // whatever templateCode held before.
        activity.templateCode = AppUtil.getUrlParam(url, "templateCode");
        Uri.parse(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("code", activity.templateCode);
        // A template image page link opens the show screen with only the code; any other link
        // opens the add-card screen with type 2.
        if (url.contains("html/toTemplateImgPage")) {
            IntentUtils.startActivity(activity, SelBusinessCardModuleShowWebActivity.class, bundle);
        } else {
            bundle.putInt("type", 2);
            IntentUtils.startActivity(activity, AddBusinessCardActivity.class, bundle);
        }
        // Returning true keeps the web view on the current page.
        return true;
    }
}
