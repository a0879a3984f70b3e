package com.nordetec.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetec.utils.ValueUtil;

/**
 * Keeps navigation inside the activity's WebView and shows the title bar depending on the page's
 * pId query parameter.
 */
class QuestionnaireWebViewClient extends WebViewClient {

    final QuestionnaireWebActivity activity;

    QuestionnaireWebViewClient(QuestionnaireWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this WebView, and returning true stops the default handling.
        activity.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null when pId is absent, so the paperId field can be null after
        // this.
        activity.paperId = uri.getQueryParameter("pId");
        // the title bar is shown only while the page has no pId
        activity.titleLayout.setVisibility(ValueUtil.isBlankOrNull(activity.paperId) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
