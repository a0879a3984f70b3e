package com.nordetec.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the card template page's links inside the web view of the card preview screen.
 */
class BusinessCardWebViewClient extends WebViewClient {

    BusinessCardWebViewClient(SelBusinessCardModuleShowWebActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the URL is handled here; loading it in the same view keeps
        // navigation inside.
        view.loadUrl(url);
        return true;
    }
}
