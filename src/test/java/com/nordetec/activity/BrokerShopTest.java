/*
 * Covers the broker shop screens against the test backend. It covers adding a shop with an
 * uploaded photo and refusing a picked file that does not decode. It covers the shop detail, with
 * booking a visit, its shipment links and deletion, and editing through the base-info screen. It
 * also covers picking a shop for another screen and adding a colleague to a shop team. Each test
 * signs in first, names its shops with this instance's tag and reads them back with shopsNamed.
 * Activities are built one at a time and linked by hand through the intents they start and the
 * results they set.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.encode;
import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.tapRight;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.Member;
import com.nordetec.module.Shop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrokerShopTest {

    /**
     * Unique prefix per instance, so name searches find only this test's shops.
     */
    private final String tag = "S" + System.nanoTime();

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    private int addShop(String name) throws Exception {
        // A complete shop with status 0, area 80 and an image URL under the backend's files path,
        // so the detail screens have every field to show.
        return new JSONObject(post("agent/shop/agentEditShop", "shopName=" + encode(name) + "&address=" + encode("北京路1号")
                + "&area=80&status=0&imgUrl=" + encode(TestBackend.server().baseUrl() + "files/none.jpg")))
                .getJSONObject("data").getInt("id");
    }

    private JSONArray shopsNamed(String name) throws Exception {
        // Page 1 of shop records filtered by name; the rows sit under data.page.list.
        return new JSONObject(post("agent/shopRecord/agentShopList", "shopName=" + encode(name) + "&pageNum=1"))
                .getJSONObject("data").getJSONObject("page").getJSONArray("list");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addShopWithPhoto() throws Exception {
        AddBrokerShopActivity screen = Robolectric.buildActivity(AddBrokerShopActivity.class).setup().get();
        // Built with no shop extra, the screen shows its add title.
        assertEquals("添加美容院", text(screen, R.id.tv_title));
        tapRight(screen);
        // The photo is the first requirement checked on save.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        File photo = new File(screen.getFilesDir(), "shop.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The photo area opens the camera or album dialog; its album button starts a picker for a
        // result.
        screen.findViewById(R.id.activity_add_broker_shop_photo_ry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The picked file is uploaded at once, and the success toast marks the end of that upload.
        waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));

        tapRight(screen);
        // With a photo in place, the name is checked next.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.activity_add_broker_shop_name)).setText(tag);
        ((EditText) screen.findViewById(R.id.activity_add_broker_shop_address)).setText("南京路8号");
        ((EditText) screen.findViewById(R.id.activity_add_broker_shop_beautician_num)).setText("6");
        tapRight(screen);
        // With name, address and beautician count filled, the shop type is the last missing field.
        assertEquals("请选择美容院类型", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.activity_add_broker_shop_type_ly).performClick();
        // OK in the type popup accepts the type it offers first, which is later stored as status
        // 1.
        screen.typePopup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("已签约", text(screen, R.id.activity_add_broker_shop_type_text));

        tapRight(screen);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject stored = shopsNamed(tag).getJSONObject(0);
        assertEquals("南京路8号", stored.getString("address"));
        // Status 1 is the type accepted from the popup, and the beautician count typed as text is
        // stored as the number 6.
        assertEquals(1, stored.getInt("status"));
        assertEquals(6, stored.getInt("beauticianNum"));
        assertTrue(stored.getString("imgUrl").startsWith(TestBackend.server().baseUrl() + "files/"));
    }

    @Test
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no bitmap from bytes that are no picture
        AddBrokerShopActivity screen = Robolectric.buildActivity(AddBrokerShopActivity.class).setup().get();
        File note = new File(screen.getFilesDir(), "note.jpg");
        FileOutputStream out = new FileOutputStream(note);
        // Plain text saved under a .jpg name: the extension suggests a picture but the bytes
        // cannot be decoded.
        out.write("no picture".getBytes("UTF-8"));
        out.close();
        screen.findViewById(R.id.activity_add_broker_shop_photo_ry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(note.getPath());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The refusal toast must appear instead of the upload success toast.
        waitFor(() -> "图片无法读取".equals(ShadowToast.getTextOfLatestToast()));
        tapRight(screen);
        // No picture was kept, so saving still asks for one.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailAppointAndDelete() throws Exception {
        int id = addShop(tag);
        Intent intent = new Intent().putExtra("shopId", id);
        BrokerShopDetailActivity screen = Robolectric.buildActivity(BrokerShopDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously; the shop name appearing shows that the data has
        // arrived.
        waitFor(() -> tag.equals(text(screen, R.id.activity_broker_shop_detail_name)));
        // Status 0 from addShop is shown with the unsigned label.
        assertEquals("未签约", text(screen, R.id.activity_broker_shop_detail_status));
        assertEquals("北京路1号", text(screen, R.id.activity_broker_shop_detail_address));
        // A new shop has no members, shown as 0.
        assertEquals("0", text(screen, R.id.activity_broker_shop_detail_total_member_num));

        screen.findViewById(R.id.activity_broker_shop_detail_order_btn).performClick();
        // OK on the date picker books a visit at the date the picker offers.
        screen.datePicker.getContentView().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        String next = text(screen, R.id.activity_broker_shop_detail_next_time);
        // The next-visit time shown must equal the nextTime the backend stored for this shop.
        assertEquals(next, shopsNamed(tag).getJSONObject(0).getString("nextTime"));

        screen.findViewById(R.id.activity_broker_shop_detail_shipment_record_ly).performClick();
        Intent shipments = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipmentListActivity.class.getName(), shipments.getComponent().getClassName());
        assertEquals(id, shipments.getIntExtra("shopId", 0));
        screen.findViewById(R.id.activity_broker_shop_detail_add_shipment).performClick();
        Intent shipment = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddShipmentActivity.class.getName(), shipment.getComponent().getClassName());
        // The add-shipment screen receives the whole Shop, whose id must be this shop's.
        assertEquals(id, (int) ((Shop) shipment.getSerializableExtra("shop")).getShopId());

        tapRight(screen);
        // The title's right button only asks for confirmation; the dialog's confirm button carries
        // out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_sure).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Once deleted, the shop no longer turns up in a name search.
        assertEquals(0, shopsNamed(tag).length());
    }

    @Test
    public void detailOfShopWithoutStatusIsShown() throws Exception {
        // Only a name is posted, so this shop has no status at all.
        int id = new JSONObject(post("agent/shop/agentEditShop", "shopName=" + encode(tag))).getJSONObject("data").getInt("id");
        BrokerShopDetailActivity screen = Robolectric.buildActivity(BrokerShopDetailActivity.class, new Intent().putExtra("shopId", id)).setup().get();
        waitFor(() -> tag.equals(text(screen, R.id.activity_broker_shop_detail_name)));
        // With no status, the status label stays empty instead of showing either status text.
        assertEquals("", text(screen, R.id.activity_broker_shop_detail_status));
        assertEquals("0", text(screen, R.id.activity_broker_shop_detail_total_member_num));
    }

    @Test
    public void baseInfoOpensEditAndSaves() throws Exception {
        int id = addShop(tag);
        BrokerShopDetailActivity detail = Robolectric.buildActivity(BrokerShopDetailActivity.class,
                new Intent().putExtra("shopId", id)).setup().get();
        waitFor(() -> tag.equals(text(detail, R.id.activity_broker_shop_detail_name)));
        detail.findViewById(R.id.activity_broker_shop_detail_shop_info).performClick();
        Intent info = shadowOf(detail).getNextStartedActivity();
        // The base-info screen is built from the intent the detail started, so it shows only what
        // the detail handed over.
        BrokerShopBaseInfoActivity base = Robolectric.buildActivity(BrokerShopBaseInfoActivity.class, info).setup().get();
        assertEquals(tag, text(base, R.id.shop_base_info_name));
        assertEquals("80", text(base, R.id.shop_base_info_area));
        assertEquals("未签约", text(base, R.id.shop_base_info_beauty_type));

        tapRight(base);
        // The edit button opens the add screen for a result, passing the shop in its intent.
        IntentForResult edit = shadowOf(base).getNextStartedActivityForResult();
        AddBrokerShopActivity screen = Robolectric.buildActivity(AddBrokerShopActivity.class, edit.intent).setup().get();
        // Given a shop, the same screen shows its edit title and the shop's current type.
        assertEquals("修改美容院", text(screen, R.id.tv_title));
        assertEquals("未签约", text(screen, R.id.activity_add_broker_shop_type_text));
        ((EditText) screen.findViewById(R.id.activity_add_broker_shop_name)).setText(tag + "改");
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        // The loop above drained every intent this screen had started, so the one read after this
        // save is the one the save started.
        tapRight(screen);
        // Saving is asynchronous; peek checks for the intent without consuming it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrokerShopDetailActivity.class.getName(), back.getComponent().getClassName());
        // Saving opens the detail again for the same shop id.
        assertEquals(id, back.getIntExtra("shopId", 0));
        JSONObject stored = shopsNamed(tag).getJSONObject(0);
        assertEquals(tag + "改", stored.getString("shopName"));
        // The untouched area survives the edit as 80.
        assertEquals("80", stored.getString("area"));
    }

    @Test
    public void pickShopReturnsItToTheAskingScreen() throws Exception {
        addShop(tag);
        AddMarchActivity caller = Robolectric.buildActivity(AddMarchActivity.class).setup().get();
        caller.findViewById(R.id.activity_add_march_end_sel_shop_ly).performClick();
        // The caller's shop row starts the picker for a result.
        IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        SelBrokerShopActivity screen = Robolectric.buildActivity(SelBrokerShopActivity.class, pick.intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.xListView);
        // shopList stays empty until the load returns.
        waitFor(() -> !screen.shopList.isEmpty());
        int row = 0;
        while (!tag.equals(screen.shopList.get(row).getShopName())) row++;
        // The list view has one row before the shops, so shopList index plus 1 gives the list
        // position.
        list.performItemClick(null, row + 1, row + 1);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(tag, ((Shop) result.getSerializableExtra("shop")).getShopName());
        // Handing the picker's result back to the caller must fill the caller's shop field.
        shadowOf(caller).receiveResult(pick.intent, shadowOf(screen).getResultCode(), result);
        assertEquals(tag, text(caller, R.id.activity_add_march_end_sel_shop_text));
    }

    @Test
    public void addColleagueToShopTeam() throws Exception {
        int id = addShop(tag);
        Member me = new Member();
        // The signed-in employee's id comes from the backend and is passed in selMembers as an
        // already chosen member.
        me.setId(new JSONObject(post("emp/getEmpInfo", "")).getJSONObject("data").getInt("id"));
        ArrayList<Member> chosen = new ArrayList<>();
        chosen.add(me);
        Bundle extras = new Bundle();
        extras.putInt("shopId", id);
        extras.putParcelableArrayList("selMembers", chosen);
        MemberSelectorActivity screen = Robolectric.buildActivity(MemberSelectorActivity.class, new Intent().putExtras(extras)).setup().get();
        // adapter is assigned once the members are loaded.
        waitFor(() -> screen.adapter != null);
        tapRight(screen);
        // The member passed in through selMembers does not count as checked, so submitting with
        // nothing checked is refused.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) screen.findViewById(R.id.activity_member_selector_listView);
        int row = 0;
        while (!"李明".equals(screen.members.get(row).getEmpName())) row++;
        Integer colleague = screen.members.get(row).getId();
        list.performItemClick(null, row, row);
        // Clicking the row checks it, and its id becomes the first entry of selectedIds.
        assertEquals(colleague, screen.selectedIds.get(0));
        // A search reloads the list with no member checked, so nothing is left to submit.
        MemberSelectorAdapter before = screen.adapter;
        screen.searchEdit.setText("李明");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The adapter captured before the search is compared by identity; a new adapter object
        // shows that the list was reloaded.
        waitFor(() -> screen.adapter != before);
        // Clears the toast record, so the next assertion can only see a toast raised by this
        // submit.
        ShadowToast.reset();
        tapRight(screen);
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        row = 0;
        while (!"李明".equals(screen.members.get(row).getEmpName())) row++;
        // The colleague is checked again on the reloaded list, so this submit goes through and the
        // screen finishes.
        list.performItemClick(null, row, row);
        tapRight(screen);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray team = new JSONObject(post("agent/shop/agentShopDetail", "shopId=" + id)).getJSONObject("data")
                .getJSONObject("shopDetail").getJSONArray("memberList");
        // The team holds one member, the colleague, not the employee passed in through selMembers.
        assertEquals(1, team.length());
        assertEquals((int) colleague, team.getJSONObject(0).getInt("id"));
    }
}
