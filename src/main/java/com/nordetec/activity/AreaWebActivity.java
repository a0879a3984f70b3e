/*
 * Shows shops near a location in a JavaScript-enabled web view, loading a map page built from the
 * coordinates and query passed in the intent extras.
 */
package com.nordetec.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;

/**
 * 显示附近的店的页面
 *
 */
public class AreaWebActivity extends BaseActivity {

    private String longitude; // 经度
    private String latitude;  // 纬度
    private String mapSql;
    private WebView webView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web_view);

        Bundle bundle = this.getIntent().getExtras();// 界面参数

        if (bundle != null) {
            longitude = bundle.getString("jingdu");
            latitude = bundle.getString("weidu");
            mapSql = bundle.getString("mapSql");
        }

        setTitleText("附近的店");

        webView = (WebView) findViewById(R.id.web_view);

        //设置web view可以使用javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Each value is URL-encoded before being appended, so spaces or ampersands in mapSql
        // cannot break the query string.
        String url = "http://maps.example/utils/bMap.jhtml?jingdu="+ Uri.encode(longitude) + "&weidu="+ Uri.encode(latitude) + "&sql="+Uri.encode(mapSql);
        webView.loadUrl(url);

        // String.valueOf keeps the log call working when getUrl returns null, as it can right
        // after loadUrl.
        Log.i("url===============", String.valueOf(webView.getUrl()));

    }

}
