/*
 * Opens a web page given in the intent: the "title" extra sets the screen title and the "url"
 * extra is loaded in a WebView with JavaScript, zoom controls and fit-to-width layout enabled.
 * With no URL, the WebView stays blank.
 */
package com.nordetec.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.ValueUtil;

public class CommonWebActivity extends BaseActivity {
    private String title;
    private String url;
    private WebView webView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
        }
        setTitleText(ValueUtil.firstNonEmptyOrEmpty(title));
        webView = (WebView) findViewById(R.id.common_web_web_view);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop onward; this setting keeps HTTPS pages
            // from loading HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);//, 适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Loading is skipped for a missing or blank URL, so the WebView shows nothing.
        if (!ValueUtil.isBlankOrNull(url)) {
            webView.loadUrl(url);
        }
        // loadUrl is asynchronous, so getUrl may still be null here, which String.valueOf logs as
        // "null".
        Log.i("url===============", String.valueOf(webView.getUrl()));
    }
}
