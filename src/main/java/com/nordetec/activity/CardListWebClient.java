package com.nordetec.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the card page's links inside the web view of the card list screen.
 */
class CardListWebClient extends WebViewClient {

    CardListWebClient(BusinessCardListActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the URL is handled here, in this same view.
        view.loadUrl(url);
        return true;
    }
}
