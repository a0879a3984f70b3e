/*
 * Walks the business card features against the test backend. It covers an empty card page that
 * fills after a card is added, the fields a card requires, templates previewed and chosen in web
 * views, and sharing a saved card to Weibo and WeChat. Pages are fetched over HTTP with page so
 * their links and text can be checked. Link taps are driven by calling each web view client
 * directly. fill creates a card through the real form. watch swaps an activity's WeChat API for a
 * proxy that records the sent request and still passes every call on.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.tapRight;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.utils.AppPreferences;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My card page, filling a card, the templates, a card in a template, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    /**
     * Unique per instance, so served pages can be searched for this run's card.
     */
    private final String name = "卡" + System.nanoTime();

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    private static WebView web(Activity screen, int id) {
        return (WebView) screen.findViewById(id);
    }

    private static String page(String url) throws Exception {
        Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        // With \A, the start of input, as delimiter, next returns the whole response body as one
        // string.
        return s.next();
    }

    private static String link(String html, String part) {
        // Finds the first href whose value contains part and fails with part as the message if
        // there is none. It unescapes &amp; so the URL can be parsed or compared.
        Matcher m = Pattern.compile("href=\"([^\"]*" + part + "[^\"]*)\"").matcher(html);
        assertTrue(part, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the form with a head picture picked from the album (uploaded at once), and saves it. */
    private AddBusinessCardActivity fill(Intent intent) throws Exception {
        // Built from the caller's intent, so its type and code extras decide what saving leads to.
        final AddBusinessCardActivity add = Robolectric.buildActivity(AddBusinessCardActivity.class, intent).setup().get();
        File photo = new File(add.getFilesDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        add.findViewById(R.id.activity_add_business_card_head_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        // The album request is also recorded as a plain started intent; popping it here leaves
        // later peeks on add with only what saving starts.
        shadowOf(add).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The head picture uploads at once, and the form holds its URL only when the upload is
        // done.
        waitFor(() -> add.businessCard.getHeadImage() != null);
        set(add, R.id.activity_add_business_card_name, name);
        set(add, R.id.activity_add_business_card_phone, "13900000000");
        set(add, R.id.activity_add_business_card_company, "诺德");
        // Waiting after the save is left to each caller, because what follows differs by intent.
        add.findViewById(R.id.activity_add_business_card_save_btn).performClick();
        return add;
    }

    /** Wraps the real WeChat SDK to see the request it is handed (it refuses it: no WeChat app). */
    private static SendMessageToWX.Req[] watch(final IWXAPI real, IWXAPI[] field) {
        // A one-element array lets the proxy record the request and the caller read it afterwards.
        final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        // The proxy implements IWXAPI and forwards every call to real, so behaviour and return
        // values stay those of the SDK.
        field[0] = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            // Only sendReq is recorded; its first argument is the request.
            if (m.getName().equals("sendReq")) {
                sent[0] = (SendMessageToWX.Req) a[0];
            }
            return m.invoke(real, a);
        });
        return sent;
    }

    @Test
    public void aFilledCardShowsOnMyCardPage() throws Exception {
        BusinessCardListActivity list = Robolectric.buildActivity(BusinessCardListActivity.class).setup().get();
        // With no card yet, the no-data area is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_business_card_list_no_data_ly).getVisibility());
        list.findViewById(R.id.activity_business_card_list_add_text).performClick();
        IntentForResult addIntent = shadowOf(list).getNextStartedActivityForResult();
        final AddBusinessCardActivity add = fill(addIntent.intent);
        waitFor(add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The list receives the add screen's result code with no data, as on returning from it.
        shadowOf(list).receiveResult(addIntent.intent, shadowOf(add).getResultCode(), null);

        WebView page = web(list, R.id.activity_business_card_list_web);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        String url = shadowOf(page).getLastLoadedUrl();
        // The page loaded is this employee's card image page.
        assertTrue(url, url.endsWith("html/toTemplateImgPage?empId=" + AppPreferences.getEmpId()));
        String html = page(url);
        // The served page must carry each entered field and the uploaded head picture URL.
        assertTrue(html, html.contains(name) && html.contains("13900000000") && html.contains("诺德")
                && html.contains(add.businessCard.getHeadImage()) && html.contains("这是我的微名片"));

        list.findViewById(R.id.tv_refresh).performClick();
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(BusinessCardShareActivity.class.getName(), share.getComponent().getClassName());
        // This button starts sharing with the same card page URL the list loaded.
        assertEquals(url, share.getStringExtra("url"));
        tapRight(list);
        Intent templates = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BusinessCardModuleListWebActivity.class.getName(), templates.getComponent().getClassName());
        // The right button opens the template list for a result in mode 1.
        assertEquals(1, templates.getIntExtra("type", 0));
    }

    @Test
    public void aCardNeedsNamePhoneAndHeadPicture() throws Exception {
        AddBusinessCardActivity add = Robolectric.buildActivity(AddBusinessCardActivity.class).setup().get();
        View save = add.findViewById(R.id.activity_add_business_card_save_btn);
        save.performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        set(add, R.id.activity_add_business_card_name, name);
        save.performClick();
        assertEquals("请填写手机", ShadowToast.getTextOfLatestToast());
        set(add, R.id.activity_add_business_card_phone, "13900000000");
        save.performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(save.isEnabled());
    }

    @Test
    public void aTemplateIsPreviewedFilledAndChosen() throws Exception {
        BusinessCardModuleListWebActivity templates = Robolectric.buildActivity(BusinessCardModuleListWebActivity.class).setup().get();
        WebView listWeb = web(templates, R.id.common_web_web_view);
        String html = page(shadowOf(listWeb).getLastLoadedUrl());
        String tapped = link(html, "templateCode=");
        String code = android.net.Uri.parse(tapped).getQueryParameter("templateCode");
        // A template link from the list page is followed by calling the client's
        // shouldOverrideUrlLoading with it, as a tap in the page would.
        shadowOf(listWeb).getWebViewClient().shouldOverrideUrlLoading(listWeb, tapped);
        BusinessCardModuleDetailWebActivity detail = Robolectric.buildActivity(BusinessCardModuleDetailWebActivity.class,
                shadowOf(templates).getNextStartedActivity()).setup().get();
        WebView detailWeb = web(detail, R.id.common_web_web_view);
        String detailUrl = shadowOf(detailWeb).getLastLoadedUrl();
        // The detail loads the tapped URL with the employee id appended.
        assertEquals(tapped + "&empId=" + AppPreferences.getEmpId(), detailUrl);
        // The client is told the page has started before the use link is followed.
        shadowOf(detailWeb).getWebViewClient().onPageStarted(detailWeb, detailUrl, null);
        String use = link(page(detailUrl), "use=1");
        shadowOf(detailWeb).getWebViewClient().shouldOverrideUrlLoading(detailWeb, use);
        Intent fillIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, fillIntent.getIntExtra("type", 0));
        // type 2 with the template's code puts the card form into template mode.
        assertEquals(code, fillIntent.getStringExtra("code"));

        AddBusinessCardActivity add = fill(fillIntent);
        // In template mode, saving starts the preview of the card in that template.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent shown = shadowOf(add).getNextStartedActivity();
        assertEquals(SelBusinessCardModuleShowWebActivity.class.getName(), shown.getComponent().getClassName());
        final SelBusinessCardModuleShowWebActivity sel = Robolectric.buildActivity(SelBusinessCardModuleShowWebActivity.class, shown).setup().get();
        String selUrl = shadowOf(web(sel, R.id.common_web_web_view)).getLastLoadedUrl();
        // The preview URL names the chosen template code and an employee id.
        assertTrue(selUrl, selUrl.contains("html/toTemplateImgPage?templateCode=" + code + "&empId="));
        assertTrue(page(selUrl).contains(name));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(sel, R.id.common_web_web_view).getSettings().getMixedContentMode());

        BusinessCardModuleListWebActivity choose = Robolectric.buildActivity(BusinessCardModuleListWebActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        WebView chooseWeb = web(choose, R.id.common_web_web_view);
        // In mode 1 the same template link chooses the template for the card and finishes with
        // RESULT_OK.
        shadowOf(chooseWeb).getWebViewClient().shouldOverrideUrlLoading(chooseWeb, tapped);
        waitFor(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The card list response must now name the chosen template code.
        assertTrue(TestBackend.post("businessCard/myCardList", "").contains("\"templateCode\":\"" + code + "\""));
    }

    @Test
    public void aSavedCardIsSharedWithItsLink() throws Exception {
        String list = page(TestBackend.server().baseUrl() + "html/toTemplateListPage?empId=" + AppPreferences.getEmpId());
        // The template code is taken from the first template link on the list page.
        String code = android.net.Uri.parse(link(list, "templateCode=")).getQueryParameter("templateCode");
        final AddBusinessCardActivity add = fill(new Intent().putExtra("type", 2).putExtra("code", code));
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        final SelBusinessCardModuleShowWebActivity sel = Robolectric.buildActivity(SelBusinessCardModuleShowWebActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        tapRight(sel);
        waitFor(() -> shadowOf(sel).peekNextStartedActivity() != null);
        Intent saved = shadowOf(sel).getNextStartedActivity();
        assertEquals(BusinessCardSaveNotifyActivity.class.getName(), saved.getComponent().getClassName());
        final BusinessCardSaveNotifyActivity notice = Robolectric.buildActivity(BusinessCardSaveNotifyActivity.class, saved).setup().get();
        // The link expected in every share is the preview's share URL plus outSide=1.
        String link = sel.shareUrl + "&outSide=1";
        // The notice fills its image URL asynchronously, and it must match the card's head
        // picture.
        waitFor(() -> add.businessCard.getHeadImage().equals(notice.imageUrl));

        // Cleared, so the next non-null value can only come from this click.
        WbShareHandler.lastShared = null;
        notice.findViewById(R.id.activity_business_card_share_weiBo).performClick();
        waitFor(() -> WbShareHandler.lastShared != null);
        assertEquals(link, WbShareHandler.lastShared.mediaObject.actionUrl);
        // Delivering a new intent after the Weibo share makes the screen show its success toast.
        notice.onNewIntent(new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        IWXAPI[] api = {null};
        final SendMessageToWX.Req[] sent = watch(notice.wxApi, api);
        // The field is replaced by the proxy before the click, so the request is recorded.
        notice.wxApi = api[0];
        notice.findViewById(R.id.activity_business_card_share_weChat_circle).performClick();
        waitFor(() -> sent[0] != null);
        // The moments button shares to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].scene);
        assertEquals(link, ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl);
        // Sharing leaves the notice screen open.
        assertFalse(notice.isFinishing());

        notice.findViewById(R.id.business_card_save_notify_list_btn).performClick();
        // The list button passes cardNum, which must be 1.
        assertEquals(1, shadowOf(notice).getNextStartedActivity().getIntExtra("cardNum", 0));

        final BusinessCardShareActivity share = Robolectric.buildActivity(BusinessCardShareActivity.class,
                new Intent().putExtra("url", sel.shareUrl)).setup().get();
        waitFor(() -> add.businessCard.getHeadImage().equals(share.imageUrl));
        set(share, R.id.activity_business_card_share_title, "我的新名片");
        final SendMessageToWX.Req[] shared = watch(share.wxApi, api);
        share.wxApi = api[0];
        share.findViewById(R.id.activity_business_card_share_weChat).performClick();
        waitFor(() -> shared[0] != null);
        // The chat button uses the session scene, with the typed title as the message title.
        assertEquals(SendMessageToWX.Req.WXSceneSession, shared[0].scene);
        assertEquals("我的新名片", shared[0].message.title);
        assertEquals(link, ((WXWebpageObject) shared[0].message.mediaObject).webpageUrl);
    }
}
