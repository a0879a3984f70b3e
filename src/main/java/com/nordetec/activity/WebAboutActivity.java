package com.nordetec.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

/**
 * 关于
 *
 */
public class WebAboutActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        setTitleText("关于");

        // Stays "" if the package lookup fails, so the URL ends in "version=V".
        String currentVersion = "";
        try {
            currentVersion = getPackageManager().getPackageInfo("com.nordetec", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        webView = (WebView) findViewById(R.id.common_web_web_view);
        // android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps http resources from loading inside the https page.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        String url = "https://www.company.example/phone/about?version=V" + currentVersion;
        webView.loadUrl(url);
        // getUrl can be null before the page starts loading; it is then logged as "null".
        Log.i("url===============", String.valueOf(webView.getUrl()));
    }
}
