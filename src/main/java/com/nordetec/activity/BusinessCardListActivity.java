/*
 * Shows the employee's business cards as a web page, or a no-data layout when the "cardNum" extra
 * is 0. Adding a card through AddBusinessCardActivity (request 11) raises the count, swaps to the
 * WebView and reloads. initData opens the template list with type 1 (request 12), whose RESULT_OK
 * also reloads. onRefresh passes the same page URL to BusinessCardShareActivity.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

/**
 * 我的名片
 */
public class BusinessCardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initWebView and reused by both reloads and by onRefresh; null before initWebView
     * runs.
     */
    private String url;
    /**
     * Stays 0 when the extra is missing, which shows the no-data layout.
     */
    private Integer cardNum = 0;
    private WebView webView;
    private LinearLayout noDataLayout;

    private void initWebView() {
        noDataLayout = (LinearLayout) requireViewById(R.id.activity_business_card_list_no_data_ly);
        webView = (WebView) requireViewById(R.id.activity_business_card_list_web);
        // Exactly one of the two views is visible: a count of 0 shows the no-data layout, and any
        // other value, such as 3, shows the WebView.
        noDataLayout.setVisibility(cardNum == 0 ? View.VISIBLE : View.GONE);
        webView.setVisibility(cardNum == 0 ? View.GONE : View.VISIBLE);

        TextView addBtn = (TextView) requireViewById(R.id.activity_business_card_list_add_text);
        addBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists from API 21 on, hence the version check; with NEVER_ALLOW
            // a secure page will not load insecure subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //Android没有默认开启，需要设置允许Javascript调用window.open，处理js中的window.open不起作用的问题
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The page address is BASE_URL plus the template-image path, with the stored employee id
        // as query parameter.
        url = AppConfig.BASE_URL + "html/toTemplateImgPage?empId=" + AppPreferences.getEmpId();
        // Runs before loadUrl so the cookie sync for this URL precedes the page request.
        AppUtil.syncCookies(this, url);
        webView.loadUrl(url);
        Log.i("url===============", String.valueOf(webView.getUrl()));
        webView.setWebViewClient(new CardListWebClient(this));

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = new Intent(BusinessCardListActivity.this, BusinessCardModuleListWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 12);

    }


    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_business_card_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("cardNum")) {
                cardNum = extras.getInt("cardNum", 0);
            }
        }
        setTitleText("我的名片");
        setRightText("模板");
        // Runs last because the visibility choice needs cardNum and the views need the layout.
        initWebView();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        IntentUtils.startActivity(this,
                BusinessCardShareActivity.class, bundle);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                data.getExtras();
            }
            switch (requestCode) {
                case 11:
                    // A new card leaves the empty state, so the WebView is shown even if it
                    // started hidden, and the page is reloaded.
                    cardNum++;
                    noDataLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                    break;
                case 12:
                    // Returning from the template list only reloads the page; visibility is left
                    // as it is.
                    webView.loadUrl(url);
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_business_card_list_add_text:
                // Request code 11 ties this screen to the new-card branch of onActivityResult.
                intent = new Intent(this, AddBusinessCardActivity.class);
                startActivityForResult(intent, 11);
                break;

        }
    }
}
