/*
 * Shows one card template page in a WebView, using the "url" extra with the stored employee id
 * appended. Cookies are synced for that address only when its host matches the host of BASE_URL.
 */
package com.nordetec.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;

public class BusinessCardModuleDetailWebActivity extends BaseActivity {

    private WebView webView;
    String templateCode;
    /**
     * Stays empty when the extra is missing, leaving a page address of just "&empId=" plus the id,
     * which has no host.
     */
    private String url = "";

    private void initWebView() {
        webView = (WebView) findViewById(R.id.common_web_web_view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //Android没有默认开启，需要设置允许Javascript调用window.open，处理js中的window.open不起作用的问题
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Appends with '&', so the extra is expected to already carry a query string.
        String pageUrl = url + "&empId=" + AppPreferences.getEmpId();
        if (isAppHost(pageUrl)) {
            AppUtil.syncCookies(this, pageUrl);
        }
        webView.loadUrl(pageUrl);
        Log.i("url===============", String.valueOf(webView.getUrl()));
        webView.setWebViewClient(new BusinessCardDetailWebClient(this));

    }

    /**
     * Compares hosts case-insensitively; a URL without a host, such as a relative one, gives null
     * and so false, while a host differing only in letter case gives true.
     */
    private static boolean isAppHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(AppConfig.BASE_URL).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }



    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_common_web);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }
        }
        setTitleText("基础版名片");
        // Called after the url extra is read, since initWebView builds the address from it.
        initWebView();
    }

}
