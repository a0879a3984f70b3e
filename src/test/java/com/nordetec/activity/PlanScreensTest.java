/*
 * Covers care plans end to end against the test backend: creating one for a member through the
 * shop, member, symptom and product pickers, then listing, opening and deleting it, the
 * common-template tab and search, paging, a member's own plan list and the two symptom pickers.
 * Each test signs in first and builds its fixtures by posting directly to the backend, with names
 * carrying this instance's tag. Pickers are not driven themselves: the test reads the intent each
 * tap started and hands a result back with receiveResult, then checks the form and what the
 * backend stored. List counts include a header at position 0 and a load-more footer at the end, so
 * n shown plans give a count of n + 2.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.encode;
import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.tapRight;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.Product;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.view.widget.Tag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Plans (list, create, detail, delete, a member's plans) and the symptom pickers. */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

    /**
     * Up to five digits from the clock, for example a nanoTime ending in 1234567 gives "34567".
     */
    private final String tag = String.valueOf(System.nanoTime() % 100000);

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    /**
     * Unwraps the "data" object of a backend reply; a reply without one throws JSONException.
     */
    private static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /**
     * Casts to TextView, which is also how each tag inside a tag list is read.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The texts of a tag list's tags, joined with commas. */
    private static String tags(View list) {
        // For example tags showing 痤疮 and 色斑 give "痤疮,色斑"; a list with no children gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) b.append(i > 0 ? "," : "").append(text(((ViewGroup) list).getChildAt(i)));
        return b.toString();
    }

    /**
     * Returns the first child whose text equals name, or null when none does, which lets waitFor
     * poll for a tag to appear.
     */
    private static TextView tagNamed(View list, String name) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
            if (text(((ViewGroup) list).getChildAt(i)).equals(name)) return (TextView) ((ViewGroup) list).getChildAt(i);
        return null;
    }

    private JSONObject product() throws Exception {
        // Uses the first product type the backend lists; with no types at all getJSONObject(0)
        // throws.
        int typeId = new JSONObject(post("agent/att/findAllProductType", "")).getJSONArray("data").getJSONObject(0).getInt("id");
        // Inserts a product named 精华 plus the tag and returns the stored product's data.
        return data(post("agent/att/insertAttProduct", "typeId=" + typeId + "&productName=" + encode("精华" + tag)));
    }

    /**
     * Set only by customer(); JUnit makes a new instance per test, so it holds this test's shop or
     * stays null if customer() was not called.
     */
    private JSONObject shop;

    private JSONObject customer() throws Exception {
        // Each call makes a fresh shop and then a member in it; the returned data carries the
        // member's id and shopId.
        shop = data(post("agent/shop/agentEditShop", "shopName=" + encode("店" + tag)));
        return data(post("agent/customer/saveOrUpdate", "customerName=" + encode("王" + tag) + "&shopId=" + shop.getInt("shopId")));
    }

    private static JSONObject adminSymptom(String name) throws Exception {
        // Takes the first admin symptom the name search returns.
        return new JSONObject(post("agent/att/findAdminSymptom", "symptomName=" + encode(name))).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void planIsCreatedForAMemberThenListedShownAndDeleted() throws Exception {
        // Shop, member, product and symptom all exist before the list opens.
        JSONObject customer = customer(), product = product(), symptom = adminSymptom("痤疮");
        final PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        // The right action starts the add form for a result; that same intent is handed back to
        // the list later to make it reload.
        tapRight(list);
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddQuickPlanActivity plan = Robolectric.buildActivity(AddQuickPlanActivity.class, addIntent).setup().get();

        plan.findViewById(R.id.activity_add_shipment_sel_shop_ly).performClick();
        // Picking a shop is done by returning the Shop built from this test's shop record.
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("shop", Shop.fromJson(shop.toString())));
        plan.findViewById(R.id.activity_add_shipment_sel_member_ly).performClick();
        Intent memberPick = shadowOf(plan).getNextStartedActivityForResult().intent;
        // The member picker is opened for the chosen shop: its shopId extra matches the member's
        // shop.
        assertEquals(customer.getInt("shopId"), memberPick.getIntExtra("shopId", 0));
        shadowOf(plan).receiveResult(memberPick, Activity.RESULT_OK, new Intent().putExtra("customer", ShopCustomer.fromJson(customer.toString())));
        plan.findViewById(R.id.activity_add_quick_plan_add_symptom_ly).performClick();
        Tag picked = new Tag();
        picked.setId(symptom.getInt("id"));
        picked.setName("痤疮");
        ArrayList<Tag> symptoms = new ArrayList<Tag>();
        symptoms.add(picked);
        // The symptom picker answers with one tag and no product tags.
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selSymptomTags", symptoms).putParcelableArrayListExtra("selProductTags", new ArrayList<Tag>()));
        plan.findViewById(R.id.add_quick_plan_add_product_ly).performClick();
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("product", Product.fromJson(product)));
        // Once a product is chosen the add row hides and the product shows as a removable tag
        // ending in " ×".
        assertEquals(View.GONE, plan.findViewById(R.id.add_quick_plan_add_product_ly).getVisibility());
        assertEquals("精华" + tag + " ×", tags(plan.findViewById(R.id.add_quick_plan_add_product_more_tagListView)));
        assertEquals("王" + tag, text(plan.findViewById(R.id.activity_add_quick_plan_sel_member_name)));
        ((EditText) plan.findViewById(R.id.activity_add_shipment_name)).setText("祛痘" + tag);
        ((EditText) plan.findViewById(R.id.add_quick_plan_usage_edit)).setText("早晚各一次");
        // With shop, member, name, symptom, product and usage set, saving succeeds and closes the
        // form.
        tapRight(plan);
        waitFor(plan::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Returning the add intent's result makes the list reload.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        final ListView listView = list.findViewById(R.id.activity_plan_list_xListView);
        // Position 1 is the first plan row, where the new plan is expected.
        waitFor(() -> listView.getAdapter().getCount() > 2
                && ("祛痘" + tag).equals(text(listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_member_plan_name))));
        assertEquals("王" + tag, text(listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_member_plan_member_name)));
        // Position 1 opens that plan's detail for a result.
        listView.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        final PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> ("祛痘" + tag).equals(text(detail.findViewById(R.id.activity_plan_detail_program_name))));
        assertEquals("痤疮", tags(detail.findViewById(R.id.activity_plan_detail_symptom_tag_list)));
        assertEquals("精华" + tag, tags(detail.findViewById(R.id.activity_plan_detail_product_tag_list)));
        assertEquals("早晚各一次", text(detail.findViewById(R.id.activity_plan_detail_usage)));

        // On the detail screen the right action deletes the plan and finishes with RESULT_OK.
        tapRight(detail);
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The backend's first page of plans no longer holds the name.
        assertFalse(post("agent/att/findAllCustomerProgram", "pageNum=1").contains("祛痘" + tag));
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        // After the reload either only header and footer remain or the first row is another plan.
        waitFor(() -> listView.getAdapter().getCount() == 2
                || !("祛痘" + tag).equals(text(listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_member_plan_name))));
    }

    @Test
    public void planWithNothingChosenIsRefused() throws Exception {
        // Opened without extras the form needs a shop first, and the member picker refuses to open
        // until one is chosen.
        AddQuickPlanActivity plan = Robolectric.buildActivity(AddQuickPlanActivity.class).setup().get();
        tapRight(plan);
        assertEquals("请选择美容院", ShadowToast.getTextOfLatestToast());
        plan.findViewById(R.id.activity_add_shipment_sel_member_ly).performClick();
        assertEquals("请先选择美容院", ShadowToast.getTextOfLatestToast());
        // planType 1 hides the shop row, so the checks start at the name.
        AddQuickPlanActivity common = Robolectric.buildActivity(AddQuickPlanActivity.class, new Intent().putExtra("planType", 1)).setup().get();
        assertEquals(View.GONE, common.findViewById(R.id.activity_add_shipment_sel_shop_ly).getVisibility());
        tapRight(common);
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        ((EditText) common.findViewById(R.id.activity_add_shipment_name)).setText("通用" + tag);
        tapRight(common);
        assertEquals("请选择症状", ShadowToast.getTextOfLatestToast());
        // A symptom picked and then removed in the picker leaves none chosen.
        Tag picked = new Tag();
        picked.setId(adminSymptom("痤疮").getInt("id"));
        // Runs twice: with n = 1 the symptom row opens the picker and one symptom comes back; with
        // n = 0 the more button reopens it and an empty list comes back, clearing the choice.
        for (int n = 1; n >= 0; n--) {
            ArrayList<Tag> symptoms = new ArrayList<Tag>();
            if (n > 0) symptoms.add(picked);
            common.findViewById(n > 0 ? R.id.activity_add_quick_plan_add_symptom_ly : R.id.add_quick_plan_add_symptom_more_btn).performClick();
            shadowOf(common).receiveResult(shadowOf(common).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("selSymptomTags", symptoms));
        }
        // With no symptom left the save is refused again and the form stays open.
        tapRight(common);
        assertEquals("请选择症状", ShadowToast.getTextOfLatestToast());
        assertFalse(common.isFinishing());
    }

    @Test
    public void loadMoreKeepsTheScrollPosition() throws Exception {
        // Form for a member's plan (type=0) with one symptom and one product; each post appends
        // its own name.
        String form = "type=0&customerId=" + customer().getInt("id") + "&symptomId=" + adminSymptom("干燥").getInt("id") + "&productList=" + product().getInt("id") + "&programName=";
        // Eleven plans, more than one page holds.
        for (int i = 0; i < 11; i++) post("agent/att/insertProgram", form + encode("页" + i + tag));
        final PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.activity_plan_list_xListView);
        // 12 = header + ten rows + footer, so the first page shows ten plans.
        waitFor(() -> listView.getAdapter().getCount() == 12);
        // Scrolls so position 8 is the first visible one before loading more.
        listView.setSelection(8);
        waitFor(() -> listView.getFirstVisiblePosition() == 8);
        listView.getAdapter().getView(11, null, listView).performClick(); // the load-more footer
        waitFor(() -> listView.getAdapter().getCount() > 12);
        // Appending the next page must not move the list: position 8 stays first.
        assertEquals(8, listView.getFirstVisiblePosition());
    }

    @Test
    public void commonTabListsAndSearchesMyTemplates() throws Exception {
        // type=1 makes these common templates, with no member.
        String form = "type=1&symptomId=" + adminSymptom("干燥").getInt("id") + "&productList=" + product().getInt("id") + "&programName=";
        post("agent/att/insertProgram", form + encode("补水" + tag));
        post("agent/att/insertProgram", form + encode("保湿" + tag));
        final PlanListActivity list = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.activity_plan_list_xListView);
        // Switching tabs loads the templates; the later-posted 保湿 is expected first.
        list.findViewById(R.id.activity_plan_list_tab_common).performClick();
        waitFor(() -> listView.getAdapter().getCount() > 3 && ("保湿" + tag).equals(text(listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_normal_plan_name))));
        EditText search = list.findViewById(R.id.activity_plan_list_search_edit);
        // Searching the 补水 name leaves a count of 3: header, one row, footer.
        search.setText("补水" + tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> listView.getAdapter().getCount() == 3);
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("补水" + tag, text(row.findViewById(R.id.item_normal_plan_name)));
        // The row shows the plan's symptom name.
        assertEquals("干燥", text(row.findViewById(R.id.item_normal_plan_symptom)));
    }

    @Test
    public void membersProgramsAreListed() throws Exception {
        JSONObject customer = customer();
        // The member is new and has no plans yet.
        final CustomizationSchemeActivity screen = Robolectric.buildActivity(CustomizationSchemeActivity.class,
                new Intent().putExtra("customerId", customer.getInt("id"))).setup().get();
        final View empty = screen.findViewById(R.id.empty_layout);
        // With nothing to show, the empty layout offers a reload.
        waitFor(() -> "点击重新加载".equals(text(empty.findViewById(R.id.empty_layout_text))));
        post("agent/att/insertProgram", "type=0&customerId=" + customer.getInt("id") + "&symptomId=" + adminSymptom("色斑").getInt("id")
                + "&productList=" + product().getInt("id") + "&programName=" + encode("美白" + tag));
        // Tapping the empty layout reloads; the one plan now gives a count of 3 and hides the
        // empty layout.
        empty.performClick();
        final ListView listView = screen.findViewById(R.id.xListView);
        waitFor(() -> listView.getAdapter().getCount() == 3);
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("美白" + tag, text(row.findViewById(R.id.item_normal_plan_name)));
        assertEquals("色斑", text(row.findViewById(R.id.item_normal_plan_symptom)));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aRefusedLoadMoreOfThePlansStopsAndAsksForTheSamePageAgain() throws Exception {
        int id = customer().getInt("id");
        // One plan for the member, so both lists below have content.
        post("agent/att/insertProgram", "type=0&customerId=" + id + "&symptomId=" + adminSymptom("色斑").getInt("id")
                + "&productList=" + product().getInt("id") + "&programName=" + encode("页" + tag));
        PlanListActivity plans = Robolectric.buildActivity(PlanListActivity.class).setup().get();
        // The helper sends a refused load-more and then a signed-in one; the page counter must end
        // at 2.
        TestBackend.refusedThenSignedInLoadMore(plans.listView);
        assertEquals(2, plans.page);
        // The member's own plan list is checked the same way.
        CustomizationSchemeActivity own = Robolectric.buildActivity(CustomizationSchemeActivity.class,
                new Intent().putExtra("customerId", id)).setup().get();
        TestBackend.refusedThenSignedInLoadMore(own.listView);
        assertEquals(2, own.page);
    }

    @Test
    public void symptomIsAddedAndPickedForAPlan() throws Exception {
        // A personal symptom made in advance must appear in the picker's list once it loads.
        post("agent/att/insertMySymptom", "symptomName=" + encode("旧症" + tag));
        // Both selection extras start empty.
        Intent intent = new Intent().putParcelableArrayListExtra("selSymptomTags", new ArrayList<Tag>())
                .putParcelableArrayListExtra("selProductTags", new ArrayList<Tag>());
        final NewSelSymptomActivity screen = Robolectric.buildActivity(NewSelSymptomActivity.class, intent).setup().get();
        final View tagList = screen.findViewById(R.id.activity_add_symptom_me_tag_list);
        waitFor(() -> tagNamed(tagList, "旧症" + tag) != null);
        // Saving with the search box empty is refused with a toast.
        screen.findViewById(R.id.activity_add_symptom_save_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.activity_add_symptom_search_edit)).setText("新症" + tag);
        // Saving the typed name adds it to the personal list as a new tag.
        screen.findViewById(R.id.activity_add_symptom_save_btn).performClick();
        waitFor(() -> tagNamed(tagList, "新症" + tag) != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Tapping the old tag and then the new one leaves one picked: the new one.
        tagNamed(tagList, "旧症" + tag).performClick();
        tagNamed(tagList, "新症" + tag).performClick();
        tapRight(screen);
        ArrayList<Tag> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selSymptomTags");
        assertEquals(1, picked.size());
        assertEquals("新症" + tag, picked.get(0).getName());
        // The new symptom is the last of the backend's personal symptoms, and the returned tag
        // carries its backend id.
        JSONArray mine = new JSONObject(post("agent/att/findMySymptom", "")).getJSONArray("data");
        assertEquals("新症" + tag, mine.getJSONObject(mine.length() - 1).getString("symptomName"));
        assertEquals(mine.getJSONObject(mine.length() - 1).getInt("id"), picked.get(0).getId());
    }

    @Test
    public void productSymptomTagsAreSearchedAddedAndReturned() throws Exception {
        post("agent/att/insertMySymptom", "symptomName=" + encode("我的" + tag));
        // All four selection extras, names and tags for personal and searched symptoms, start
        // empty.
        Intent intent = new Intent().putStringArrayListExtra("selMyCheckedTagNames", new ArrayList<String>())
                .putStringArrayListExtra("selSearchCheckedTagNames", new ArrayList<String>())
                .putParcelableArrayListExtra("selMyCheckedTags", new ArrayList<Tag>()).putParcelableArrayListExtra("selSearchCheckedTags", new ArrayList<Tag>());
        final AddSymptomActivity screen = Robolectric.buildActivity(AddSymptomActivity.class, intent).setup().get();
        final View mine = screen.findViewById(R.id.activity_add_symptom_me_tag_list);
        final View found = screen.findViewById(R.id.activity_add_symptom_search_tag_list);
        waitFor(() -> tagNamed(mine, "我的" + tag) != null);
        EditText search = screen.findViewById(R.id.activity_add_symptom_search_edit);
        // Searching 色斑 fills the search list with exactly that one tag.
        search.setText("色斑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "色斑".equals(tags(found)));
        // Checks one searched and one personal tag.
        tagNamed(found, "色斑").performClick();
        tagNamed(mine, "我的" + tag).performClick();

        // A search with no match shows the no-data layout, whose own field adds a new personal
        // symptom.
        search.setText("无此症" + tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen.findViewById(R.id.activity_add_symptom_no_data_ly).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.activity_add_symptom_edit)).setText("新加" + tag);
        // The personal list is shown again with the new tag, and the earlier check on 我的 is kept.
        screen.findViewById(R.id.activity_add_symptom_btn).performClick();
        waitFor(() -> tagNamed(mine, "新加" + tag) != null);
        assertTrue(((CheckBox) tagNamed(mine, "我的" + tag)).isChecked());

        tapRight(screen);
        Intent result = shadowOf(screen).getResultIntent();
        // Results hold names as string lists and the tags themselves; only the two checked tags
        // come back, not the newly added one, and the searched tag carries the admin symptom's id.
        assertEquals("[色斑]", result.getStringArrayListExtra("selSearchCheckedTagNames").toString());
        assertEquals("[我的" + tag + "]", result.getStringArrayListExtra("selMyCheckedTagNames").toString());
        assertEquals(adminSymptom("色斑").getInt("id"), ((Tag) result.getParcelableArrayListExtra("selSearchCheckedTags").get(0)).getId());
    }
}
