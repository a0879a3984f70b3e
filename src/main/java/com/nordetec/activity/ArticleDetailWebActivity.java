/*
 * Shows one article as a web page loaded from the server in a WebView, and lets the user comment
 * on it, open its comment list, or share it to WeChat or Weibo. initLayout reads the article id
 * and an optional serialized Article from the intent, builds the page URL from AppConfig.BASE_URL,
 * and wires the comment bar. The share icon opens a bottom dialog that is built once and then
 * reused. The share methods load the article image through xUtils and hand the half-built message
 * to callback classes that receive this activity. Weibo results come back through onNewIntent into
 * the WbShareCallback methods.
 */
package com.nordetec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.Article;
import com.nordetec.utils.AppConfig;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
import com.nordetec.utils.ValueUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ArticleDetailWebActivity extends BaseActivity implements View.OnClickListener, com.sina.weibo.sdk.share.WbShareCallback {

    private Article article = new Article();
    /**
     * Comment count shown on the list button and passed to the comment list screen; it stays 0
     * unless an Article extra supplies it.
     */
    Integer replyNum = 0;

    /** 微信API */
    IWXAPI wxApi;

    private Integer articleId;

    /**
     * Kept after loading so that the WeChat share can reuse the same page address as its link.
     */
    String articleUrl;

    /**
     * Decor view height taken in onResume, kept here for ArticleDetailLayoutListener, which holds
     * this activity.
     */
    int decorViewHeight;
    LinearLayout titleLayout;

    private WebView webView;

    Dialog shareDialog;

    TextView addCommentButton;
    TextView commentListButton;

    EditText commentEdit;

    /** 微博API */
    com.sina.weibo.sdk.share.WbShareHandler weiboShareApi;

    /**
     * Share thumbnails are cropped to a 200x200 square and cached in memory, so sharing the same
     * article twice reuses the decoded image.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true).setSquare(true).setCrop(true).setSize(200, 200).setUseMemCache(true).build();

    @Override
    public void initData() {
        super.initData();

        // initData is the title bar's right action, so the share dialog opens only when the share
        // icon is tapped.
        showShareDialog();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_article_detail_web);

        // The WeChat API object is created before any share option can be tapped, because
        // shareWebpageToWeChat's callback works from this activity.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        weiboShareApi = new com.sina.weibo.sdk.share.WbShareHandler(this);
        weiboShareApi.registerApp();
        weiboShareApi.setProgressColor(0xff33b5e5);

        // Both extras are optional: without "id", articleId stays null and the string
        // concatenation below turns the URL into "...?id=null".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                articleId = bundle.getInt("id");
            }
            if (bundle.containsKey("article")) {
                article = (Article) bundle.getSerializable("article");

                // Read before initViews runs, so the comment list button is filled with the count
                // from the passed article rather than the default 0.
                replyNum = article.getReplyNum();
            }
        }

        setTitleText("文章详情");
        setRightIcon(R.mipmap.icon_broker_share);
        initViews();

        titleLayout = (LinearLayout) requireViewById(R.id.activity_article_detail_web_title_ly);

        webView = (WebView) findViewById(R.id.activity_article_detail_web_web_view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 1 keeps an https page from loading http resources; the setting exists only from
            // API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // For example, an id of 42 gives BASE_URL + "html/getArticleInfo?id=42"; the same string
        // later becomes the shared link.
        articleUrl = AppConfig.BASE_URL + "html/getArticleInfo?id=" + articleId;
        webView.loadUrl(articleUrl);
        // getUrl() may still be null right after loadUrl; it is then logged as "null".
        Log.i("url===============", String.valueOf(webView.getUrl()));
    }

    private void initViews(){

        commentEdit = (EditText)requireViewById(R.id.activity_article_detail_web_commit_edit);

        addCommentButton = (TextView)requireViewById(R.id.activity_article_detail_web_commit_add_btn);
        addCommentButton.setOnClickListener(this);

        commentListButton = (TextView)requireViewById(R.id.activity_article_detail_web_commit_list_btn);
        // The comment count goes through ValueUtil.firstNonEmptyOrEmpty before it becomes the
        // button's text.
        commentListButton.setText(ValueUtil.firstNonEmptyOrEmpty(replyNum));
        commentListButton.setOnClickListener(this);
    }

    private void showShareDialog() {
        // The dialog is built lazily on the first tap and kept, so later taps only show it again.
        if (shareDialog == null) {
            createShareDialog();
        }
        shareDialog.show();
    }

    private void createShareDialog() {
        // Each share option gets a listener that holds this activity and calls back into its
        // package-private share methods.
        shareDialog = new Dialog(this, R.style.dialog_bottom_full);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        View view = View.inflate(this, R.layout.dialog_share_type_sel, null);

        view.findViewById(R.id.dialog_share_type_sel_cancel).setOnClickListener(new ArticleDetailDismissListener(this));
        view.findViewById(R.id.dialog_share_type_sel_people).setOnClickListener(new ArticleDetailShareFriendListener(this));
        view.findViewById(R.id.dialog_share_type_sel_circle).setOnClickListener(new ArticleDetailShareTimelineListener(this));
        view.findViewById(R.id.dialog_share_type_sel_weibo).setOnClickListener(new ArticleDetailShareWeiboListener(this));

        /* 设置内容区域为屏幕宽度 */
        window.setContentView(view);
        // The layout is set after setContentView, and MATCH_PARENT with WRAP_CONTENT stretches the
        // bottom sheet across the full screen width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The scene value is only passed through to the callback, which chooses between friend and
     * timeline sharing; nothing is sent from this method itself.
     */
    final void shareWebpageToWeChat(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = articleUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = article.getTitle();
        msg.description = article.getSimpleText();

        // The image load runs asynchronously; the message is finished in
        // ArticleDetailWeChatShareCallback once the drawable arrives or the load ends.
        x.image().loadDrawable(article.getImgUrl(), imageOptions, new ArticleDetailWeChatShareCallback(this, msg, scene));
    }

    final void shareToWeibo() {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

        WebpageObject webpageObject = new WebpageObject();
        // A fresh GUID is generated on every share, so two shares of the same article carry
        // different identifiers.
        webpageObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
        webpageObject.title = article.getTitle();
        webpageObject.description = article.getSimpleText();

        // As with WeChat, the Weibo message is finished only after the cover image loads, inside
        // ArticleDetailWeiboShareCallback.
        x.image().loadDrawable(article.getImgUrl(), imageOptions, new ArticleDetailWeiboShareCallback(this, webpageObject, weiboMultiMessage));
    }

    private void submitComment(){
        // The button is made unclickable before the request starts, so a second tap cannot post
        // the same comment again while this one is pending.
        addCommentButton.setClickable(false);

        HttpUtils.request(ApiParams.insertNoteParams(articleId, commentEdit.getText().toString()), new ArticleDetailCommentCallback(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.activity_article_detail_web_commit_list_btn:

                Bundle bundle = new Bundle();
                bundle.putInt("articleId", articleId);
                bundle.putInt("replyNum", replyNum);
                IntentUtils.startActivity(this, ArticleCommitListActivity.class, bundle);
                break;

            case R.id.activity_article_detail_web_commit_add_btn:

                // Blank input only shows a toast and sends nothing; any other text goes to
                // submitComment exactly as typed.
                if (ValueUtil.isBlankOrNull(commentEdit.getText().toString())){
                    AppUtil.showToast(this, "请输入评论内容");
                }
                else{
                    submitComment();
                }

                break;
        }

    }

    public static byte[] compressToSize(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass is lossless PNG; if those bytes already fit within maxSize, they are
        // returned as they are.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Each JPEG pass uses the current quality and then lowers it by 10, so the qualities tried
        // are 100, 90, ... 20, which is at most nine passes, before options reaches 10 and the
        // loop stops whatever the size.
        while (baos.toByteArray().length > maxSize && options != 10) {// 循环判断压缩后图片是否大于maxSize,大于继续压缩
            Log.i("length====", "" + baos.toByteArray().length);
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        return baos.toByteArray();
    }


    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;

        while (baos.toByteArray().length > maxSize && options != 10) {// 循环判断压缩后图片是否大于maxSize,大于继续压缩
            Log.i("length====", "" + baos.toByteArray().length);
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        return bitmap;
    }

    /**
     * The bitmap size is taken from the drawable's intrinsic size, so a drawable that reports a
     * width or height of zero or less makes Bitmap.createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap, because a drawable paints only inside its bounds; without
        // this line the canvas could stay empty.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before the first layout pass getHeight() returns 0, so the stored value can be 0 on the
        // first resume.
        decorViewHeight = getWindow().getDecorView().getHeight();
        getWindow().getDecorView().addOnLayoutChangeListener(new ArticleDetailLayoutListener(this));
    }

    String appendTimestamp(String text){
        // A null text gives just the current epoch milliseconds; otherwise the millis are
        // appended, so "a" becomes "a" followed by that number.
        return text == null ? String.valueOf(System.currentTimeMillis()) :  text + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从微博客户端返回到当前应用时，在此处接收分享结果
        weiboShareApi.doResultIntent(intent, this);
    }

    /**
     * 微博分享成功回调
     */
    @Override
    public void onWbShareSuccess() {
        // This and the two other Weibo callbacks below only show a long toast; no state on the
        // activity changes.
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
    }

    /**
     * 微博分享失败回调
     */
    @Override
    public void onWbShareFail() {
        Toast.makeText(
                this,
                getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: ",
                Toast.LENGTH_LONG).show();
    }

    /**
     * 微博分享取消回调
     */
    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
    }

}
