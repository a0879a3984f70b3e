/*
 * Lets the user edit a title and description and share a business card link to WeChat chat, WeChat
 * Moments or Weibo. initLayout reads the share URL from the intent, sets up both SDK handles,
 * binds the views and starts the user's card-list request. bindViews seeds shareTitle and
 * shareDescription from two text views. Each share click first calls readInputs, so non-blank edit
 * text replaces those values, then builds the message and passes it to a callback that runs after
 * the xUtils loader fetches the thumbnail. Weibo results arrive through onNewIntent and end in a
 * toast.
 */
package com.nordetec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.BusinessCard;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.ValueUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BusinessCardShareActivity extends BaseActivity implements View.OnClickListener, WbShareCallback {
    String shareUrl = "";
    /**
     * Default comes from the text1 view in bindViews; readInputs may overwrite it before each
     * share, and shareDescription follows the same rule with text2.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    /**
     * Thumbnail URL for both share targets; it starts empty and this class never reassigns it.
     */
    String imageUrl = "";
    List<BusinessCard> cards = new ArrayList<>();
    BusinessCard card = new BusinessCard();
    /**
     * Thumbnails load as 200x200 square crops and are kept in the memory cache.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true).setSquare(true).setCrop(true).setSize(200, 200).setUseMemCache(true).build();
    private EditText titleEdit;
    private EditText descriptionEdit;
    ImageView imageView;
    IWXAPI wxApi;
    WbShareHandler weiboShareApi;

    /**
     * Uses the intrinsic size, so createBitmap throws when a drawable reports zero or -1. Opaque
     * drawables use RGB_565 and all others use ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Tries PNG first, then JPEG at quality 100 down to 20 in steps of 10, and returns the first
     * result within maxBytes. If none fits, it returns the quality-20 bytes, because the check on
     * 10 ends the loop before quality 10.
     */
    public static byte[] compressToByteArray(Bitmap image, int maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > maxBytes && options != 10) {
            Log.i("length====", baos.toByteArray().length + "");
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        return baos.toByteArray();
    }

    public static Bitmap compressBitmap(Bitmap image, int maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > maxBytes && options != 10) {
            Log.i("length====", baos.toByteArray().length + "");
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        return image;
    }


    // Called from the image load callbacks.
    String appendTimestamp(String url) {
        // Example: "a.png" becomes "a.png" plus the current epoch milliseconds, and null becomes
        // just the milliseconds.
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return url + System.currentTimeMillis();
        }
    }

    /**
     * flag is 0 for WeChat chat and 1 for Moments; title and description are whatever readInputs
     * left in the fields just before this call.
     */
    private void shareToWeChat(int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = shareTitle;
        message.description = shareDescription;
        x.image().loadDrawable(imageUrl, imageOptions, new BusinessCardShareWeChatCallback(BusinessCardShareActivity.this, message, flag));
    }

    private void bindViews() {
        // Defaults are captured once, from the text these views hold when bindViews runs; later
        // changes to those views are not picked up.
        shareTitle = ((TextView) requireViewById(R.id.activity_business_card_share_text1)).getText().toString();
        shareDescription = ((TextView) requireViewById(R.id.activity_business_card_share_text2)).getText().toString();
        titleEdit = (EditText) requireViewById(R.id.activity_business_card_share_title);
        descriptionEdit = (EditText) requireViewById(R.id.activity_business_card_share_description);
        LinearLayout weChatBtn = (LinearLayout) requireViewById(R.id.activity_business_card_share_weChat);
        this.imageView = (ImageView) requireViewById(R.id.activity_business_card_share_img);
        weChatBtn.setOnClickListener(this);
        ((LinearLayout) requireViewById(R.id.activity_business_card_share_weChat_circle)).setOnClickListener(this);
        ((LinearLayout) requireViewById(R.id.activity_business_card_share_weiBo)).setOnClickListener(this);
    }

    private void readInputs() {
        // Only non-blank input replaces the current value, so clearing a field after an earlier
        // share keeps the earlier text rather than restoring the default. Example: type "A",
        // share, clear the field, share again, and the title is still "A".
        if (!ValueUtil.isBlankOrNull(titleEdit.getText().toString()))
            shareTitle = titleEdit.getText().toString();
        if (!ValueUtil.isBlankOrNull(descriptionEdit.getText().toString()))
            shareDescription = descriptionEdit.getText().toString();
    }

    private void loadCards() {
        // Requests the card list for the user id in AppPreferences; BusinessCardShareLoadCallback
        // handles the response.
        HttpUtils.request(ApiParams.myCardListParams(AppPreferences.getUserId()), new BusinessCardShareLoadCallback(BusinessCardShareActivity.this));
    }

    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per share gives each Weibo web-page object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareDescription;

        // weiboMessage goes to the callback still empty, along with the filled mediaObject.
        x.image().loadDrawable(imageUrl, imageOptions, new BusinessCardShareWeiboCallback(BusinessCardShareActivity.this, mediaObject, weiboMessage));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_card_share);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                // Appended as another query parameter; shareUrl stays empty when the extra is
                // absent.
                shareUrl = bundle.getString("url") + "&outSide=1";
            }
        }
        wxApi = WXAPIFactory.createWXAPI(BusinessCardShareActivity.this, "YOUR_WECHAT_APP_ID");
        weiboShareApi = new WbShareHandler(this);
        // Must be registered before any Weibo share and before doResultIntent runs in onNewIntent.
        weiboShareApi.registerApp();
        weiboShareApi.setProgressColor(-13388315);
        setTitleText("保存/分享");
        // Click listeners are attached only inside bindViews, so no click can reach readInputs
        // before titleEdit and descriptionEdit are assigned.
        bindViews();
        loadCards();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(BusinessCardShareActivity.this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(BusinessCardShareActivity.this,
                getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: ",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(BusinessCardShareActivity.this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_business_card_share_weChat:
                // Reading the edit fields first makes the message carry the text shown at the
                // moment of the click.
                readInputs();
                shareToWeChat(0);
                break;
            case R.id.activity_business_card_share_weChat_circle:
                readInputs();
                shareToWeChat(1);
                break;
            case R.id.activity_business_card_share_weiBo:
                readInputs();
                shareToWeibo();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK returns the share outcome in a new intent, and doResultIntent routes it to
        // the matching WbShareCallback method here.
        weiboShareApi.doResultIntent(intent, this);
    }
}
