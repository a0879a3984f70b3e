/*
 * Hosts the screen shown after a business card is saved, where the user can open the card list or
 * share a card link to WeChat chat, WeChat Moments or Weibo. initLayout sets up both share SDK
 * handles, reads the share URL from the intent and starts the current user's card-list request.
 * Each share method builds its message and hands it to a callback that runs once the xUtils loader
 * has fetched the thumbnail, so sending happens there and not in the click itself. Weibo results
 * come back through onNewIntent into the three WbShareCallback methods, which only show a toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseActivity;
import com.nordetec.module.BusinessCard;
import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.HttpUtils;
import com.nordetec.utils.IntentUtils;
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

public class BusinessCardSaveNotifyActivity extends BaseActivity implements View.OnClickListener, WbShareCallback {
    /**
     * Card link sent in every share; it stays empty unless the launching intent has a "url" extra.
     */
    String shareUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";
    /**
     * Thumbnail URL given to the image loader for both share targets; it starts empty and this
     * class never reassigns it.
     */
    String imageUrl = "";
    List<BusinessCard> cards = new ArrayList<>();
    BusinessCard card = new BusinessCard();
    ImageOptions imageOptions = new ImageOptions.Builder().setFadeIn(true).setSquare(true).setCrop(true).setSize(200, 200).setUseMemCache(true).build();
    IWXAPI wxApi;
    WbShareHandler weiboShareApi;

    /**
     * Draws the drawable into a bitmap at its intrinsic size, so createBitmap throws if either
     * size is zero or negative, as with drawables that report -1. Opaque drawables get RGB_565 (2
     * bytes per pixel, no alpha) and all others get ARGB_8888 (4 bytes).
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
     * Returns the first encoding that fits maxBytes: lossless PNG first, then JPEG at quality 100,
     * 90 and so on down to 20. The loop stops once options reaches 10, so quality 10 is never
     * tried and at most nine JPEG passes run. If quality 20 is still too large, those bytes are
     * returned anyway.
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
        // Example: "a.png" becomes "a.png" followed by the current epoch milliseconds, while null
        // yields only the milliseconds, so the result is never null.
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return url + System.currentTimeMillis();
        }
    }

    /**
     * flag is 0 for the WeChat chat button and 1 for Moments. The message and the flag go to the
     * load callback, which runs after the thumbnail load finishes.
     */
    private void shareToWeChat(int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = getString(R.string.business_card_share_title);
        message.description = getString(R.string.business_card_share_description);
        x.image().loadDrawable(imageUrl, imageOptions, new BusinessCardSaveWeChatCallback(BusinessCardSaveNotifyActivity.this, message, flag));
    }

    private void bindClickListeners() {
        ((TextView) requireViewById(R.id.business_card_save_notify_list_btn)).setOnClickListener(this);
        ((LinearLayout) requireViewById(R.id.activity_business_card_share_weChat)).setOnClickListener(this);
        ((LinearLayout) requireViewById(R.id.activity_business_card_share_weChat_circle)).setOnClickListener(this);
        ((LinearLayout) requireViewById(R.id.activity_business_card_share_weiBo)).setOnClickListener(this);
    }

    /**
     * Asks for the card list of the user id stored in AppPreferences; BusinessCardSaveLoadCallback
     * handles the response.
     */
    private void loadCards() {
        HttpUtils.request(ApiParams.myCardListParams(AppPreferences.getUserId()), new BusinessCardSaveLoadCallback(BusinessCardSaveNotifyActivity.this));
    }

    private void shareToWeibo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getResources().getString(R.string.business_card_share_title);
        mediaObject.description = getResources().getString(R.string.business_card_share_description);
        // weiboMessage is passed still empty to the load callback, together with mediaObject.
        x.image().loadDrawable(imageUrl, imageOptions, new BusinessCardSaveWeiboCallback(BusinessCardSaveNotifyActivity.this, mediaObject, weiboMessage));
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_card_save_notify);

        wxApi = WXAPIFactory.createWXAPI(BusinessCardSaveNotifyActivity.this, "YOUR_WECHAT_APP_ID");
        weiboShareApi = new WbShareHandler(this);
        // Registration must come before any Weibo share and before doResultIntent in onNewIntent.
        weiboShareApi.registerApp();
        weiboShareApi.setProgressColor(-13388315);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                // "&outSide=1" is appended as another query parameter, so the incoming URL is
                // expected to carry a query already.
                shareUrl = bundle.getString("url") + "&outSide=1";
            }
        }
        setTitleText("保存个人名片");
        bindClickListeners();
        loadCards();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(BusinessCardSaveNotifyActivity.this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(BusinessCardSaveNotifyActivity.this,
                getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: ",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(BusinessCardSaveNotifyActivity.this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing BusinessCardModuleListWebActivity and
        // clears the activities above it, instead of going back to whatever opened this screen;
        // finish() closes this one in every case.
        Intent intent = new Intent(BusinessCardSaveNotifyActivity.this, BusinessCardModuleListWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.business_card_save_notify_list_btn:
                bundle.putInt("cardNum", 1);
                IntentUtils.startActivity(BusinessCardSaveNotifyActivity.this, BusinessCardListActivity.class, bundle);
                break;
            case R.id.activity_business_card_share_weChat:
                shareToWeChat(0);
                break;
            case R.id.activity_business_card_share_weChat_circle:
                shareToWeChat(1);
                break;
            case R.id.activity_business_card_share_weiBo:
                shareToWeibo();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo SDK reports the share outcome in a new intent, and doResultIntent routes it to
        // the success, fail or cancel callback on this activity.
        weiboShareApi.doResultIntent(intent, this);
    }
}
