/*
 * Drives the member screens under Robolectric against the test backend, checking both what each
 * screen shows and what the backend then stores. Before each test a fixed account is signed in,
 * and each test creates its own members through MemberFilesTest with names carrying this
 * instance's tag, so they can be told apart from other data on the shared backend. Screens load
 * asynchronously, so assertions on loaded content come after TestBackend.waitFor polling. Backend
 * state is read back through direct posts such as the detail lookup below.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.tapRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.ShopCustomer;
import com.nordetec.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member detail, info and edit, follow-up records, member pickers, questionnaires, receipts. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /**
     * Suffix of at most three digits taken from the clock, for example a nanoTime ending in 4321
     * gives "321"; appended to created names so lookups by name find this run's records.
     */
    private final String tag = String.valueOf(System.nanoTime() % 1000);

    @Before
    public void signIn() throws Exception {
        // Runs before every test so the screens and the direct backend posts below run signed in.
        TestBackend.signIn("13800000001");
    }

    /**
     * Fetches one member's stored record from the detail endpoint and unwraps data.customerInfo; a
     * reply without those keys throws JSONException and fails the test.
     */
    private static JSONObject customer(int id) throws Exception {
        return new JSONObject(TestBackend.post("agent/customer/agentCustomerDetail", "customerId=" + id))
                .getJSONObject("data").getJSONObject("customerInfo");
    }

    /**
     * Casts the found view to TextView, so an id naming any other kind of view throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailBooksAVisitAndDeletesTheMember() throws Exception {
        // The null last argument creates the member without a shop.
        final int id = MemberFilesTest.addCustomer("删" + tag, "B", 2, null);
        final MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent().putExtra("customerId", id)).setup().get();
        // The name is filled in only after the screen's own detail request returns, hence the
        // polling.
        TestBackend.waitFor(() -> ("删" + tag).equals(text(detail, R.id.activity_member_detail_name)));
        // Opens the visit time picker; confirming it unchanged books a visit at its preset time.
        detail.findViewById(R.id.activity_member_info_time_reset_text).performClick();
        detail.timePicker.getContentView().findViewById(R.id.btn_ok).performClick();
        TestBackend.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The time shown on screen must equal the nextTime the backend stored for this member.
        assertEquals(text(detail, R.id.activity_member_info_time), customer(id).getString("nextTime"));

        // The title bar's right action asks for confirmation in a dialog; confirming deletes the
        // member, finishes the screen with RESULT_OK and leaves the name out of a list search.
        tapRight(detail);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_sure).performClick();
        TestBackend.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertFalse(TestBackend.post("agent/customer/agentCustomerList", "customerName=" + TestBackend.encode("删" + tag)).contains("删" + tag));
    }

    @Test
    public void infoOpensTheEditWhichSavesTheMember() throws Exception {
        // Unlike the other members here, this one belongs to a newly made shop.
        int id = MemberFilesTest.addCustomer("改" + tag, "C", 3, MemberFilesTest.addShop("店" + tag));
        // The info screen takes the whole member as the "customer" extra, built here from the
        // backend's own record.
        ShopCustomer member = ShopCustomer.fromJson(customer(id).toString());
        MemberInfoDetailActivity info = Robolectric.buildActivity(MemberInfoDetailActivity.class,
                new Intent().putExtra("customer", member)).setup().get();
        assertEquals("改" + tag, text(info, R.id.member_info_detail_name));
        assertEquals("已购买", text(info, R.id.member_info_detail_progress));
        tapRight(info);
        // The edit form is launched with exactly the intent the info screen started.
        AddMemberFilesActivity form = Robolectric.buildActivity(AddMemberFilesActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The age row is a compound view, so the editable field is its inner content_edit_view.
        EditText age = (EditText) form.findViewById(R.id.activity_add_member_files_age).findViewById(R.id.content_edit_view);
        assertEquals("30", age.getText().toString());
        age.setText("45");
        // Saving from the right action shows "保存成功", stores the new age and then starts the detail
        // screen.
        tapRight(form);
        TestBackend.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("45", customer(id).getString("age"));
        assertEquals(MemberDetailActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followUpRecordIsAddedAndListed() throws Exception {
        int id = MemberFilesTest.addCustomer("记" + tag, "A", 1, null);
        // Reused for the record list below, so both screens address the same member with shopId 0.
        Intent forMember = new Intent().putExtra("customerId", id).putExtra("shopId", 0);
        AddMemberRecordActivity add = Robolectric.buildActivity(AddMemberRecordActivity.class, forMember).setup().get();
        // With the remark still empty, saving is refused with a toast.
        tapRight(add);
        assertEquals("请填写记录", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.activity_add_member_record_remark)).setText("回访" + tag);
        // Opens the type wheel and accepts its initial choice.
        add.findViewById(R.id.activity_add_member_record_type_ly).performClick();
        add.wheelPopup.getContentView().findViewById(R.id.btn_ok).performClick();
        tapRight(add);
        TestBackend.waitFor(add::isFinishing);
        // After the record is saved the member's stored customerType reads 1.
        assertEquals(1, customer(id).getInt("customerType"));

        final MemberRecordListActivity records = Robolectric.buildActivity(MemberRecordListActivity.class, forMember).setup().get();
        // displayRecords fills asynchronously; a freshly made member with one record gives a size
        // of 1.
        TestBackend.waitFor(() -> records.displayRecords.size() == 1);
        ListView list = (ListView) records.findViewById(R.id.xListView);
        // Adapter positions count the list's headers first, so the first record sits at
        // getHeaderViewsCount().
        assertEquals("回访" + tag, ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.activity_member_detail_remark)).getText().toString());
    }

    @Test
    public void refusedRefreshOfTheRecordsStopsItsSpinner() throws Exception {
        int id = MemberFilesTest.addCustomer("刷" + tag, "A", 1, null);
        // One log is added straight through the backend so the list has a row before it opens.
        TestBackend.post("customer/addOperationLog", "customerId=" + id + "&content=" + tag);
        MemberRecordListActivity records = Robolectric.buildActivity(MemberRecordListActivity.class,
                new Intent().putExtra("customerId", id).putExtra("shopId", 0)).setup().get();
        TestBackend.waitFor(() -> records.displayRecords.size() == 1);
        // The real token is kept aside and replaced with "x" so the refresh below is refused; it
        // is restored before the load-more check.
        String token = AppPreferences.getToken();
        AppPreferences.setToken("x");
        ListView list = (ListView) records.findViewById(R.id.xListView);
        long t = SystemClock.uptimeMillis(); // a pull down past the header's height refreshes
        // y runs 10, 50, ..., 450: one ACTION_DOWN at 10 and eleven ACTION_MOVE events, a 440 px
        // drag, before ACTION_UP at 450.
        for (int y = 10; y <= 450; y += 40)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 450, 0));
        // Adapter position 0 is the pull-to-refresh header.
        TextView hint = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.xlistview_header_hint);
        // Right after release the header shows it is refreshing.
        assertEquals("正在刷新...", hint.getText().toString());
        // The refused request ends in a dialog; once it is showing, the header is back to its idle
        // hint.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下拉刷新", hint.getText().toString());
        // A refused load-more, then one signed in, asks for page 2.
        AppPreferences.setToken(token);
        // The helper drives the list itself; afterwards the screen's page counter must read 2.
        TestBackend.refusedThenSignedInLoadMore(list);
        assertEquals(2, records.page);
    }

    @Test
    public void pickersReturnTheTappedMember() throws Exception {
        final String name = "选" + tag;
        MemberFilesTest.addCustomer(name, "A", 1, null);
        // Opened without extras the picker lists members; waiting for the new name at index 0
        // expects the newest member first.
        final SelMemberActivity sel = Robolectric.buildActivity(SelMemberActivity.class).setup().get();
        TestBackend.waitFor(() -> sel.customers.size() > 0 && name.equals(sel.customers.get(0).getCustomerName()));
        // performItemClick takes an adapter position, so skipping the header count reaches the
        // first member.
        int row = sel.listView.getHeaderViewsCount();
        sel.listView.performItemClick(null, row, row);
        // A tap finishes the picker at once, returning the member as the "selCustomer" extra.
        assertTrue(sel.isFinishing());
        assertEquals(name, ((ShopCustomer) shadowOf(sel).getResultIntent().getSerializableExtra("selCustomer")).getCustomerName());

        int shopId = MemberFilesTest.addShop("店" + tag);
        MemberFilesTest.addCustomer("店员" + tag, "B", 2, shopId);
        // With isSel set, the shop's member list acts as a picker that returns the member under
        // "customer".
        final MemberListByShopActivity byShop = Robolectric.buildActivity(MemberListByShopActivity.class,
                new Intent().putExtra("shopId", shopId).putExtra("isSel", true)).setup().get();
        final ListView list = (ListView) byShop.findViewById(R.id.listView);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // The new shop holds one member and this list has no header, so position 0 is that member.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("店员" + tag, ((ShopCustomer) shadowOf(byShop).getResultIntent().getSerializableExtra("customer")).getCustomerName());
    }

    @Test
    public void questionnairesAndReceiptsShowWhatTheExtrasName() throws Exception {
        // The customerId extra becomes the cId query value: 7 gives cId=7.
        QuestionnaireWebActivity web = Robolectric.buildActivity(QuestionnaireWebActivity.class,
                new Intent().putExtra("customerId", 7)).setup().get();
        assertEquals("https://app.example/phone/goPaperList?cId=7", shadowOf(web.webView).getLastLoadedUrl());
        // The web view may not load insecure content inside a secure page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());

        String files = TestBackend.server().baseUrl() + "files/";
        // The imgUrl extra is a comma-separated list; two URLs yield two grid cells.
        CheckCertificateActivity receipts = Robolectric.buildActivity(CheckCertificateActivity.class,
                new Intent().putExtra("imgUrl", files + "a.jpg," + files + "b.jpg")).setup().get();
        assertEquals(2, ((GridView) receipts.findViewById(R.id.activity_check_certificate_grid_view)).getAdapter().getCount());
    }

    @Test
    public void olderFilterScreenDropsItsOptions() throws Exception {
        FilesActivity filter = Robolectric.buildActivity(FilesActivity.class).setup().get();
        // The filter tab opens a popup list of options, found through the application's latest
        // popup.
        filter.findViewById(R.id.ll_filter_tab).performClick();
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(options.isShowing());
        ((ListView) options.getContentView()).performItemClick(null, 2, 2);
        // Choosing position 2 puts its label "有意向" on the checkbox, closes the popup and leaves
        // the box unchecked.
        CheckBox box = (CheckBox) filter.findViewById(R.id.cb_filter);
        assertEquals("有意向", box.getText().toString());
        assertTrue(!options.isShowing() && !box.isChecked());
    }
}
