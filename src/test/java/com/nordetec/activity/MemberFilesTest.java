/*
 * Exercises the member list in the main screen's files tab and the add-member form against the
 * test backend, signed in before each test. Members and shops are created directly through backend
 * posts with a three-digit tag in their names, so searching on the tag narrows the shared data to
 * this test's rows. openFilesTab keeps the built main screen in a field because later steps read
 * the Intents it starts and hand results back to it. The tests cover search, row recycling, a
 * load-more refused by a bad token and then retried, the level filter, and a new member who then
 * shows in the list and the detail.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.tapRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.fragment.BrokerFilesFragment;
import com.nordetec.module.Shop;
import com.nordetec.utils.AppPreferences;
import com.nordetec.view.dialog.SignNotifyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The members list of the files tab and adding a member from it. */
@RunWith(RobolectricTestRunner.class)
public class MemberFilesTest {

    /**
     * nanoTime modulo 1000, padded to three digits, e.g. 1234567 gives "567"; it makes clashes
     * with other runs unlikely, not impossible.
     */
    private final String tag = String.format("%03d", System.nanoTime() % 1000);
    /**
     * Set only by openFilesTab; tests read started Intents from it and return results to it after
     * that call.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    /**
     * The body is built by hand: a null shopId is concatenated as the text null, and age and sex
     * are fixed. The new member's id is read from data.id.
     */
    static int addCustomer(String name, String level, int type, Integer shopId) throws Exception {
        String reply = TestBackend.post("customer/saveOrUpdate", "customerName=" + TestBackend.encode(name) + "&shopId=" + shopId
                + "&customerLevel=" + level + "&customerType=" + type + "&age=30&sex=" + TestBackend.encode("女"));
        return new JSONObject(reply).getJSONObject("data").getInt("id");
    }

    /**
     * Returns the new shop's id from data.shopId so it can be handed to the form as a picked shop.
     */
    static int addShop(String name) throws Exception {
        String reply = TestBackend.post("agent/shop/agentEditShop", "shopName=" + TestBackend.encode(name));
        return new JSONObject(reply).getJSONObject("data").getInt("shopId");
    }

    private View openFilesTab() {
        // Checking the tab's radio button is what shows the files fragment; the fragment is then
        // found by type among the attached support fragments.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.customer);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrokerFilesFragment) {
                return f.getView();
            }
        }
        // With no such fragment attached, the test fails here rather than later on a null view.
        throw new AssertionError("no files tab");
    }

    static List<String> names(View files) {
        ListView list = (ListView) files.findViewById(R.id.activity_files_xListView);
        ListAdapter rows = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Header and footer rows are skipped using the list's own counts, so the result lines up
        // with data rows only.
        for (int i = list.getHeaderViewsCount(); i < rows.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.item_files_activity_name)).getText().toString());
        }
        return names;
    }

    private static void search(View files, String keyword) {
        EditText edit = (EditText) files.findViewById(R.id.activity_files_search_edit);
        edit.setText(keyword);
        // The search is triggered through the editor action with IME_ACTION_SEARCH, as the
        // keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        addCustomer("林" + tag, "A", 1, null);
        addCustomer("王" + tag, "C", 2, null);
        final View files = openFilesTab();
        TestBackend.waitFor(() -> names(files).containsAll(Arrays.asList("林" + tag, "王" + tag)));
        search(files, "林" + tag);
        // An exact match is required, so the other tagged member must be gone, not just pushed
        // down.
        TestBackend.waitFor(() -> names(files).equals(Arrays.asList("林" + tag)));
    }

    @Test
    public void recycledRowShowsEachMembersOwnHeadAndStatus() throws Exception {
        String[] names = {"回收" + tag + "甲", "回收" + tag + "乙", "回收" + tag + "丙"};
        // The first member has type, level and an imgUrl the row maps to a built-in head, the
        // second has only a name, and the third has an image path.
        TestBackend.post("customer/saveOrUpdate", "customerType=1&customerLevel=A&imgUrl=" + TestBackend.encode("聪明伶俐") + "&customerName=" + TestBackend.encode(names[0]));
        TestBackend.post("customer/saveOrUpdate", "customerName=" + TestBackend.encode(names[1]));
        TestBackend.post("customer/saveOrUpdate", "imgUrl=head/7.png&customerName=" + TestBackend.encode(names[2]));
        final View files = openFilesTab();
        search(files, "回收" + tag);
        TestBackend.waitFor(() -> names(files).size() == 3);
        ListView list = (ListView) files.findViewById(R.id.activity_files_xListView);
        List<String> shown = names(files);
        View row = null;
        for (String name : names) {
            // Each row is passed back as convertView for the next member, so a head, progress text
            // or level background left from the previous member would show up.
            row = list.getAdapter().getView(list.getHeaderViewsCount() + shown.indexOf(name), row, list);
            ImageView head = (ImageView) row.findViewById(R.id.item_files_activity_head_img);
            // Only the first member gets its own head; the other two, including the one with a
            // path, fall back to the default head.
            assertEquals(name == names[0] ? R.mipmap.icon_smart_girl : R.mipmap.icon_me_head, shadowOf(head.getDrawable()).getCreatedFromResId());
            assertEquals(name == names[0] ? "初拜访" : "", ((TextView) row.findViewById(R.id.item_files_activity_progress)).getText().toString());
            assertEquals(name == names[0], row.findViewById(R.id.item_files_activity_level).getBackground() != null);
        }
        int at = list.getHeaderViewsCount() + shown.indexOf(names[2]);
        // Opening the third member checks that the default head carries through to the detail
        // screen as well.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        final MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> names[2].equals(((TextView) detail.findViewById(R.id.activity_member_detail_name)).getText().toString()));
        assertEquals(R.mipmap.icon_me_head, shadowOf(((ImageView) detail.findViewById(R.id.activity_member_detail_head)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void refusedLoadMoreStopsTheFooter() throws Exception {
        for (int i = 0; i < 10; i++) addCustomer("页" + tag, "A", 1, null); // more than a page
        addCustomer("林" + tag, "A", 1, null);
        final View files = openFilesTab();
        TestBackend.waitFor(() -> names(files).contains("林" + tag));
        ListView list = (ListView) files.findViewById(R.id.activity_files_xListView);
        // The last adapter position is the footer row, kept to click and to read its hint.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        String token = AppPreferences.getToken();
        // An invalid token makes the backend refuse the load; the real one is saved to restore
        // below.
        AppPreferences.setToken("x");
        footer.performClick();
        TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        // The hint switches to loading at once, before any reply.
        assertEquals("正在加载...", hint.getText().toString());
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignNotifyDialog);
        // After the refusal brings up the sign-in dialog, the footer is back to its idle hint
        // rather than stuck loading.
        assertEquals("点击加载更多", hint.getText().toString());

        // Signed in again, the next load-more brings the second page.
        AppPreferences.setToken(token);
        footer.performClick();
        TestBackend.waitFor(() -> "点击加载更多".equals(hint.getText().toString()));
        List<String> pages = new ArrayList<String>();
        // Pages 1 and 2 fetched straight from the backend give the expected order, so the list
        // must hold both pages with none repeated or skipped.
        for (int page = 1; page <= 2; page++) {
            JSONArray rows = new JSONObject(TestBackend.post("agent/customer/agentCustomerList", "pageNum=" + page))
                    .getJSONObject("data").getJSONObject("page").getJSONArray("list");
            for (int i = 0; i < rows.length(); i++) pages.add(rows.getJSONObject(i).getString("customerName"));
        }
        assertEquals(pages, names(files));
    }

    @Test
    public void levelFilterKeepsThatLevel() throws Exception {
        addCustomer("林" + tag, "A", 1, null);
        addCustomer("王" + tag, "C", 2, null);
        final View files = openFilesTab();
        search(files, tag);
        TestBackend.waitFor(() -> names(files).size() == 2);
        files.findViewById(R.id.ll_time_tab).performClick();
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) levels.getContentView()).performItemClick(null, 1, 1);
        TestBackend.waitFor(() -> names(files).equals(Arrays.asList("林" + tag)));
        assertEquals("A重要会员", ((CheckBox) files.findViewById(R.id.cb_time)).getText().toString());
        // Choosing a level also closes the popup and unchecks the tab's checkbox.
        assertTrue(!levels.isShowing() && !((CheckBox) files.findViewById(R.id.cb_time)).isChecked());
    }

    @Test
    public void addedMemberShowsInTheListAndItsDetail() throws Exception {
        int shopId = addShop("店" + tag);
        final View files = openFilesTab();
        files.findViewById(R.id.activity_files_tv_righticon).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        AddMemberFilesActivity form = Robolectric.buildActivity(AddMemberFilesActivity.class, add).setup().get();
        final String name = "新" + tag;
        ((EditText) form.findViewById(R.id.activity_add_member_files_name).findViewById(R.id.content_edit_view)).setText(name);
        ((EditText) form.findViewById(R.id.activity_add_member_files_age).findViewById(R.id.content_edit_view)).setText("28");
        // The shop row starts a picker; instead of running it, the test returns a Shop with the
        // new id as RESULT_OK.
        form.findViewById(R.id.activity_add_member_files_shop).performClick();
        Shop shop = new Shop();
        shop.setShopId(shopId);
        shop.setShopName("店" + tag);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("shop", shop));
        // Both pickers are confirmed with their default choice; the detail's type text checked
        // below is what that default shows as.
        form.findViewById(R.id.activity_add_member_files_shop_progress).performClick();
        form.pickerPopup.getContentView().findViewById(R.id.btn_ok).performClick();
        form.findViewById(R.id.activity_add_member_files_type).performClick();
        form.pickerPopup.getContentView().findViewById(R.id.btn_ok).performClick();
        tapRight(form);
        TestBackend.waitFor(form::isFinishing);
        // The form's own result code goes back to the main screen for the add Intent, with no
        // data; the list is then expected to show the new name.
        shadowOf(main).receiveResult(add, shadowOf(form).getResultCode(), null);
        TestBackend.waitFor(() -> names(files).contains(name));

        ListView list = (ListView) files.findViewById(R.id.activity_files_xListView);
        // Names exclude headers, so the header count is added back to get the adapter position.
        int row = names(files).indexOf(name) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        final MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.activity_member_detail_name)).getText().toString()));
        assertEquals("初访", ((TextView) detail.findViewById(R.id.activity_member_detail_type)).getText().toString());
        assertEquals("店" + tag, ((TextView) detail.findViewById(R.id.activity_member_detail_shop_name_text)).getText().toString());
    }

    @Test
    public void memberWithoutNameIsRefused() throws Exception {
        // Built with no Intent and nothing filled in.
        AddMemberFilesActivity form = Robolectric.buildActivity(AddMemberFilesActivity.class).setup().get();
        tapRight(form);
        // An empty name is refused with a toast, and the submit button stays enabled.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.tv_righticon).isEnabled());
    }
}
