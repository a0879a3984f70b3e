/*
 * Shows a symptom's info page in a web view and lets the user share it to WeChat or Weibo.
 * initLayout reads the Symptom from the intent, sets the title and share icon, and loads BASE_URL
 * plus the symptom id, keeping that address in url for sharing. initData builds the bottom share
 * dialog once and shows it; its buttons get listener objects holding this activity. shareToWeixin
 * and shareToWeibo load the symptom image as a 200 by 200 crop and hand the message to
 * WeChatShareCallback or WeiboShareCallback. Weibo results return through onNewIntent to the
 * WbShareCallback methods.
 */
package com.nordetec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.nordetec.R;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Symptom;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.ValueUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * A symptom's article page; the title bar's share icon opens the WeChat / Weibo share dialog.
 */
public class KnowledgeSymptomArticleDelWeb extends BaseActivity implements WbShareCallback {
    /**
     * Built by the first initData and reused, so later calls only show it again.
     */
    Dialog shareDialog;
    /**
     * Set in initLayout before any share; shareToWeixin puts it in the WeChat webpage object.
     */
    String url;
    IWXAPI wxApi;
    WbShareHandler weiboShareHandler;
    /**
     * Default empty Symptom keeps the getters usable when the intent carries no "symptom" extra.
     */
    private Symptom symptom = new Symptom();
    /**
     * Thumbnail options shared by both share targets: a square 200 by 200 image, cropped to fit.
     */
    private final ImageOptions imageOptions = new ImageOptions.Builder().setSquare(true).setCrop(true).setSize(200, 200).build();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        weiboShareHandler = new WbShareHandler(this);
        // Registered before any share, since onNewIntent passes Weibo's result intent to this
        // handler.
        weiboShareHandler.registerApp();
        Bundle bundle = getIntent().getExtras();
        // A null bundle or missing key keeps the default Symptom; a present value is cast to
        // Symptom.
        if (bundle != null && bundle.containsKey("symptom")) symptom = (Symptom) bundle.getSerializable("symptom");
        setTitleText(ValueUtil.firstNonEmptyOrEmpty(symptom.getSymptomName()));
        setRightIcon(R.mipmap.icon_broker_share);
        WebView webView = (WebView) findView(R.id.common_web_web_view);
        // JavaScript is enabled, and wide viewport with overview mode is set, so the page lays out
        // at its own width and opens zoomed out to fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        url = AppConfig.BASE_URL + "html/getSymptomInfo?id=" + symptom.getSymptomId();
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
        super.initData();
        // The null check means the listeners and view are created only once per activity.
        if (shareDialog == null) {
            shareDialog = new Dialog(this, R.style.dialog_bottom_full);
            shareDialog.setCanceledOnTouchOutside(true);
            Window window = shareDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);
            View view = View.inflate(this, R.layout.dialog_share_type_sel, null);
            view.findViewById(R.id.dialog_share_type_sel_cancel).setOnClickListener(new DialogDismissClickListener(this));
            view.findViewById(R.id.dialog_share_type_sel_people).setOnClickListener(new ShareSessionClickListener(this));
            view.findViewById(R.id.dialog_share_type_sel_circle).setOnClickListener(new ShareTimelineClickListener(this));
            view.findViewById(R.id.dialog_share_type_sel_weibo).setOnClickListener(new ShareActionClickListener(this));
            window.setContentView(view);
            // Layout is set after the content view so the sheet spans the full width at its
            // content's height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        shareDialog.show();
    }

    /** scene 0: a WeChat chat, 1: the timeline; sent once the thumbnail has loaded. */
    final void shareToWeixin(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = symptom.getSymptomName();
        msg.description = symptom.getProfile();
        // Nothing is sent here; WeChatShareCallback receives msg and scene along with the loaded
        // drawable.
        x.image().loadDrawable(symptom.getImg(), imageOptions, new WeChatShareCallback(this, msg, scene));
    }

    final void shareToWeibo() {
        WebpageObject webpage = new WebpageObject();
        // Each share gets a fresh GUID as the webpage object's identity.
        webpage.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
        webpage.title = symptom.getSymptomName();
        webpage.description = symptom.getProfile();
        // The WeiboMultiMessage starts empty and goes to WeiboShareCallback together with the
        // webpage object.
        x.image().loadDrawable(symptom.getImg(), imageOptions, new WeiboShareCallback(this, webpage, new WeiboMultiMessage()));
    }

    /**
     * Appends the current epoch milliseconds to text, e.g. "img" becomes "img" followed by those
     * digits, or returns the digits alone for null.
     */
    String appendTimestamp(String text) {
        return text == null ? String.valueOf(System.currentTimeMillis()) : text + System.currentTimeMillis();
    }

    /** PNG if it fits in maxSize, else JPEG at falling quality down to 20. */
    static byte[] compressBitmapToBytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Each try resets the stream and re-encodes as JPEG at 100, 90 and so on; the loop ends
        // when the output fits or after quality 20, so the result can still exceed maxSize.
        for (int quality = 100; baos.size() > maxSize && quality != 10; quality -= 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    static Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        byte[] bytes = compressBitmapToBytes(bitmap, maxSize);
        // Decoding the compressed bytes returns a Bitmap that carries the compression loss;
        // decodeByteArray returns null if the bytes cannot be decoded.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha, opaque ones RGB_565 at half the bytes
        // per pixel. A drawable without intrinsic size reports -1, which makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo's share result arrives as a new intent; doResultIntent routes it to the onWbShare
        // methods below.
        weiboShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
    }
}
