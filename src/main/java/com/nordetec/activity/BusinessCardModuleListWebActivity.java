/*
 * Shows the card template list in a WebView and, through loadTemplate, submits a template choice
 * as a fill-template request. loadTemplate takes a URL, reads its templateCode parameter and sends
 * it with a BusinessCardListSaveCallback that receives this activity.
 */
package com.nordetec.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;

import org.xutils.http.RequestParams;

public class BusinessCardModuleListWebActivity extends BaseActivity {

    private WebView webView;
    Integer type = 0;
    private Handler handler = new Handler();

    /**
     * 取链接中的templateCode提交模板请求
     */
    void loadTemplate(String url) {
        // No check is made on the extracted code before the request is built; whatever getUrlParam
        // returns is sent.
        String templateCode = AppUtil.getUrlParam(url, "templateCode");
        RequestParams params = ApiParams.fillTemplateParams(templateCode);
        HttpUtils.request(params, new BusinessCardListSaveCallback(this));
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.common_web_web_view);

        // Same WebView setup as the card screens: mixed content is blocked on API 21 and up.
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

        // The list page address is BASE_URL plus the list path with the stored employee id;
        // cookies are synced for it before it loads.
        String url = AppConfig.BASE_URL + "html/toTemplateListPage?empId=" + AppPreferences.getEmpId();
        AppUtil.syncCookies(this, url);
        webView.loadUrl(url);
        Log.i("url===============", String.valueOf(webView.getUrl()));
        webView.setWebViewClient(new BusinessCardListWebClient(this));

    }

    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_common_web);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("type")) {
                // Defaults to 0; BusinessCardListActivity opens this screen with 1.
                type = extras.getInt("type");
            }
        }
        setTitleText("微名片");
        initWebView();
    }

}
