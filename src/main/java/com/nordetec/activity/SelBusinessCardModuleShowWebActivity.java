/*
 * Shows a business card template page in a WebView and requests the template fill. initLayout
 * reads the template code from the extras. initWebView then loads a page built from the base URL,
 * that code and the stored employee id, after passing the URL to AppUtil.syncCookies. initData
 * disables the right icon and sends fillTemplateParams through SelBusinessCardWebCallback.
 */
package com.nordetec.activity;

import android.os.Build;
import android.os.Bundle;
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

public class SelBusinessCardModuleShowWebActivity extends BaseActivity {

    private WebView webView;
    /**
     * Stays null when the extras lack "code", and the URL then carries "null" as templateCode.
     */
    private String templateCode;
    String shareUrl;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("code")) {
            templateCode = bundle.getString("code");
        }
        setTitleText("我的微名片");
        setRightText("保存");
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.common_web_web_view);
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
        shareUrl = AppConfig.BASE_URL + "html/toTemplateImgPage?templateCode=" + templateCode + "&empId=" + AppPreferences.getEmpId();
        // Called before loadUrl so whatever cookies it sets for shareUrl are already in place for
        // the first page request.
        AppUtil.syncCookies(this, shareUrl);
        webView.loadUrl(shareUrl);
        Log.i("url===============", String.valueOf(webView.getUrl()));
        webView.setWebViewClient(new BusinessCardWebViewClient(this));
    }

    private void loadTemplate() {
        // The right icon is turned off before the request goes out; nothing in this class turns it
        // back on.
        setRightIconEnabled(false);
        RequestParams params = ApiParams.fillTemplateParams(templateCode);
        HttpUtils.request(params, new SelBusinessCardWebCallback(this));
    }

    @Override
    public void initData() {
        super.initData();
        loadTemplate();
    }
}
