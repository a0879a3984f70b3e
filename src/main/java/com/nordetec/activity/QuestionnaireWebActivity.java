/*
 * Shows a web page of questionnaires for one customer. initLayout reads customerId from the extras
 * and configures the WebView for JavaScript, zoom and a wide viewport, blocking mixed content from
 * Lollipop on. It then loads the list URL with that id and installs QuestionnaireWebViewClient.
 */
package com.nordetec.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

public class QuestionnaireWebActivity extends BaseActivity{
    WebView webView;
    String paperId;
    /**
     * Left null when there is no "customerId" extra; string concatenation then puts "null" into
     * the cId parameter.
     */
    private Integer customerId;
    LinearLayout titleLayout;
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        setTitleText("问卷");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("customerId")) {
            customerId = bundle.getInt("customerId");
        }
        titleLayout = (LinearLayout) requireViewById(R.id.common_web_title_ly);
        webView = (WebView) findViewById(R.id.common_web_web_view);
        // The mixed content mode setting exists only from Lollipop on, hence the version check;
        // older releases keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //sdk版本 大于
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String pageUrl = "https://app.example/phone/goPaperList?cId=" + customerId;
        webView.loadUrl(pageUrl);
        // getUrl() may still be null right after loadUrl; it is then logged as "null".
        Log.i("url===============", String.valueOf(webView.getUrl()));
        webView.setWebViewClient(new QuestionnaireWebViewClient(this));
    }
}
