/*
 * Robolectric tests that drive the appointment and schedule screens against a test backend, then
 * check stored results by posting to its endpoints directly. Before each test a user is signed in
 * and the shared time is set to tomorrow at 10:00. Each instance gets a unique tag, so the shops,
 * customers and routes it creates can be found among other data. Helpers read the calendar views
 * the user sees: showMonthOf pages the month pager, tapDay clicks day cells, and rows binds each
 * list item to text. Tests wait on rows until the tag appears or goes away.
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
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.fragment.ScheduleFragment;
import com.nordetec.module.Shop;
import com.nordetec.module.ShopCustomer;
import com.nordetec.view.schedule.MonthCalendarView;
import com.nordetec.view.schedule.ScheduleLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own tag from
     * System.nanoTime.
     */
    private final String tag = "S" + System.nanoTime();
    /**
     * Set by signIn and moved in place by tests that need a second time, so later reads in the
     * same test see the shifted value.
     */
    private final Calendar tomorrow = Calendar.getInstance();

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
        // The day is advanced before the hour is fixed, so a run late in the evening still targets
        // the next day at 10:00. Seconds and milliseconds keep their current values.
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);
    }

    /**
     * getJSONObject throws JSONException if "data" is missing, which fails the calling test.
     */
    private static JSONObject data(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /**
     * Only page 1 of all appointments is read, so matches on later pages are not found. optInt
     * gives 0 for a missing key, so a record without the field matches only when value is 0.
     */
    private List<JSONObject> appointmentsWith(String key, int value) throws Exception {
        JSONArray all = data(post("agent/route/getAllRoute", "pageNum=1")).getJSONArray("list");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt(key) == value) found.add(all.getJSONObject(i));
        }
        return found;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicking btn_ok commits whatever the picker currently shows.
     */
    private static void confirm(PopupWindow picker) {
        picker.getContentView().findViewById(R.id.btn_ok).performClick();
    }

    /** The texts of a schedule list's rows, bound as the list binds them. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static List<String> rows(ScheduleLayout layout) {
        RecyclerView list = layout.getSchedulerRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        // A null adapter, before any data is set, gives an empty list instead of an error.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its view type and is bound directly. Rows can
            // be read this way even when the RecyclerView has not laid out or attached them.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // A row that is itself a TextView gives its text alone. Other rows give "title time",
            // the form that tests check as tag + " " + date.
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.item_appointment_title))).getText().toString()
                    + (row instanceof TextView ? "" : " " + ((TextView) row.findViewById(R.id.item_appointment_time)).getText()));
        }
        return rows;
    }

    private static boolean anyContains(List<String> rows, String text) {
        for (String row : rows) if (row.contains(text)) return true;
        return false;
    }

    /** Taps a day of the month page shown, as the user does. */
    private static void tapDay(ScheduleLayout layout, int day) {
        ViewGroup month = layout.getMonthCalendar().getCurrentMonthView();
        // Child 0 of the month view is skipped. Each later child is read as a week of seven
        // TextView cells.
        for (int r = 1; r < month.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) month.getChildAt(r);
            for (int i = 0; i < 7; i++) {
                TextView cell = (TextView) week.getChildAt(i);
                // Every cell whose text equals the number is clicked. If a number appears twice on
                // the page, both cells are clicked in page order.
                if (cell.getText().toString().equals(String.valueOf(day))) cell.performClick();
            }
        }
    }

    /**
     * The pager moves by the month difference from now and is applied to the current item, so it
     * assumes the page shown is today's month. Example: from month 11 to month 0 of the next year,
     * the step is 1*12 + 0 - 11 = 1 page forward.
     */
    private static void showMonthOf(ScheduleLayout layout, Calendar day) {
        MonthCalendarView months = layout.getMonthCalendar();
        Calendar now = Calendar.getInstance();
        months.setCurrentItem(months.getCurrentItem() + (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopVisitIsBookedListedOnItsDayAndEditedInPlace() throws Exception {
        // Creates a shop named with the tag and keeps the id the backend returns.
        int shopId = data(post("agent/shop/agentEditShop", "shopName=" + encode(tag))).getInt("shopId");
        final AppointShopActivity book = Robolectric.buildActivity(AppointShopActivity.class).setup().get();
        book.findViewById(R.id.activity_appoint_shop_sel_shop_ly).performClick();
        // The shop row must start SelBrokerShopActivity for result. The answer is a Shop with only
        // an id and a name set.
        Intent pick = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(SelBrokerShopActivity.class.getName(), pick.getComponent().getClassName());
        Shop shop = new Shop();
        shop.setShopId(shopId);
        shop.setShopName(tag);
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("shop", shop));
        book.findViewById(R.id.activity_appoint_shop_sel_thing_ly).performClick();
        // The event-type dialog is confirmed with its default choice.
        confirm(book.dialog);
        book.findViewById(R.id.activity_appoint_shop_sel_start_time_ly).performClick();
        // With the picker at tomorrow 10:00, the stored time should start with the ISO date
        // followed by " 10:00".
        book.timePicker.setDate(tomorrow.getTime());
        confirm(book.timePicker);
        ((EditText) book.findViewById(R.id.activity_appoint_shop_remark)).setText("first");
        tapRight(book);
        // Submitting is done once the screen finishes, and it must finish with RESULT_OK.
        waitFor(book::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // %tF gives the date as yyyy-MM-dd, the same form the backend and the list rows use.
        String day = String.format("%tF", tomorrow);
        assertEquals(1, appointmentsWith("shopId", shopId).size());
        assertTrue(appointmentsWith("shopId", shopId).get(0).getString("time").startsWith(day + " 10:00"));

        // All appointments shows it; its row opens the editor.
        final AllAppointmentActivity all = Robolectric.buildActivity(AllAppointmentActivity.class).setup().get();
        // The list loads asynchronously, so the test waits for items before searching them.
        waitFor(() -> all.routeItems.size() > 0);
        // Advances until the item titled with the tag is found. It runs out of range and fails if
        // the tag is not among the loaded items.
        int row = 0;
        while (!tag.equals(all.routeItems.get(row).getTitle())) row++;
        ListView list = (ListView) all.findViewById(R.id.xListView);
        // The adapter position is row + 1 because the ListView's adapter holds one item ahead of
        // routeItems.
        View rowView = list.getAdapter().getView(row + 1, null, list);
        assertEquals(tag, ((TextView) rowView.findViewById(R.id.item_appointment_title)).getText().toString());
        assertTrue(((TextView) rowView.findViewById(R.id.item_appointment_time)).getText().toString().startsWith(day));

        // The calendar's day view lists it on that day, and not today.
        ActivityController<CalendarActivity> calendar = Robolectric.buildActivity(CalendarActivity.class).setup();
        final ScheduleLayout layout = (ScheduleLayout) calendar.get().findViewById(R.id.slSchedule);
        // The pager is moved to tomorrow's month first, because tomorrow can fall in the next
        // month.
        showMonthOf(layout, tomorrow);
        tapDay(layout, tomorrow.get(Calendar.DATE));
        waitFor(() -> anyContains(rows(layout), tag));
        assertTrue(anyContains(rows(layout), tag + " " + day));
        // tvTitleDay shows the calendar_day pattern filled with the tapped day number.
        assertEquals(String.format(calendar.get().getString(R.string.calendar_day), tomorrow.get(Calendar.DATE)), text(calendar.get(), R.id.tvTitleDay));
        // Going back to today must drop the tag from the rows. The calendar is then destroyed
        // before the test returns to the list screen.
        showMonthOf(layout, Calendar.getInstance());
        tapDay(layout, Calendar.getInstance().get(Calendar.DATE));
        waitFor(() -> !anyContains(rows(layout), tag));
        calendar.destroy();

        // The click uses the same adapter position as rowView and must start the editor for
        // result.
        list.performItemClick(rowView, row + 1, row + 1);
        Intent edit = shadowOf(all).getNextStartedActivityForResult().intent;
        final AppointShopActivity editor = Robolectric.buildActivity(AppointShopActivity.class, edit).setup().get();
        // Waits until the editor has filled its fields from the passed appointment, so the remark
        // set next is not overwritten.
        waitFor(() -> editor.findViewById(R.id.activity_appoint_shop_remark) != null && editor.startTimeText != null);
        assertEquals(tag, text(editor, R.id.activity_appoint_shop_sel_shop_name));
        ((EditText) editor.findViewById(R.id.activity_appoint_shop_remark)).setText("second");
        tapRight(editor);
        waitFor(editor::isFinishing);
        // There must still be exactly one record with the new remark, so editing updated the
        // record and did not add a second one.
        List<JSONObject> stored = appointmentsWith("shopId", shopId);
        assertEquals(1, stored.size());
        assertEquals("second", stored.get(0).getString("remark"));
    }

    @Test
    public void aRefusedLoadMoreOfTheAppointmentsAndPickersStopsAndAsksForTheSamePageAgain() throws Exception {
        int shopId = data(post("agent/shop/agentEditShop", "shopName=" + encode(tag))).getInt("shopId");
        post("agent/customer/saveOrUpdate", "customerName=" + encode(tag));
        // Seeds one shop, one customer and one future shop visit, so each of the three lists below
        // has at least one row.
        post("agent/route/insertRoute", "flag=1&shopId=" + shopId + "&routeTime=" + encode("2030-01-01 10:00"));
        AllAppointmentActivity all = Robolectric.buildActivity(AllAppointmentActivity.class).setup().get();
        TestBackend.refusedThenSignedInLoadMore(all.listView);
        SelBrokerShopActivity shops = Robolectric.buildActivity(SelBrokerShopActivity.class).setup().get();
        TestBackend.refusedThenSignedInLoadMore(shops.listView);
        SelMemberActivity members = Robolectric.buildActivity(SelMemberActivity.class).setup().get();
        TestBackend.refusedThenSignedInLoadMore(members.listView);
        // All three counters must be 2 after the helper's load-more run. Joining them into one
        // string makes a failure show all three values.
        assertEquals("2,2,2", all.pageIndex + "," + shops.page + "," + members.page);
    }

    @Test
    public void appointmentWithoutShopIsRefused() throws Exception {
        // No shop is picked, so submitting must show the choose-a-shop toast and leave the screen
        // open.
        AppointShopActivity book = Robolectric.buildActivity(AppointShopActivity.class).setup().get();
        book.findViewById(R.id.activity_appoint_shop_sel_thing_ly).performClick();
        confirm(book.dialog);
        tapRight(book);
        assertEquals("请选择美容院", ShadowToast.getTextOfLatestToast());
        assertFalse(book.isFinishing());
    }

    @Test
    public void calendarMenuOpensShopAndMemberAppointments() throws Exception {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity calendar = controller.get();
        for (Class<?> screen : new Class<?>[] { AppointShopActivity.class, AppointMemberActivity.class }) {
            calendar.findViewById(R.id.tv_righticon).performClick();
            // The menu is opened again on each loop pass and read as the latest popup. Child 0
            // must start the shop booking screen and child 1 the member booking screen.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ViewGroup) menu.getContentView()).getChildAt(screen == AppointShopActivity.class ? 0 : 1).performClick();
            assertEquals(screen.getName(), shadowOf(calendar).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // Destroying the controller ends the calendar's lifecycle after the test.
        controller.destroy();
    }

    @Test
    public void memberVisitIsBooked() throws Exception {
        // The customer id is read from "id", while shops use "shopId".
        int customerId = data(post("agent/customer/saveOrUpdate", "customerName=" + encode(tag))).getInt("id");
        AppointMemberActivity book = Robolectric.buildActivity(AppointMemberActivity.class).setup().get();
        book.findViewById(R.id.activity_appoint_member_sel_member_ly).performClick();
        Intent pick = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(SelMemberActivity.class.getName(), pick.getComponent().getClassName());
        ShopCustomer member = new ShopCustomer();
        member.setId(customerId);
        member.setCustomerName(tag);
        // The picked member comes back under the extra "selCustomer".
        shadowOf(book).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selCustomer", member));
        book.findViewById(R.id.activity_appoint_member_sel_thing_ly).performClick();
        confirm(book.dialog);
        book.findViewById(R.id.activity_appoint_member_sel_time_ly).performClick();
        book.timePicker.setDate(tomorrow.getTime());
        confirm(book.timePicker);
        tapRight(book);
        waitFor(book::isFinishing);
        List<JSONObject> stored = appointmentsWith("customerId", customerId);
        assertEquals(1, stored.size());
        // A member visit is stored with flag 2, while the shop visit seeded above uses flag=1. Its
        // event type must be the dialog's default choice.
        assertEquals(2, stored.get(0).getInt("flag"));
        assertEquals("拓客活动", stored.get(0).getString("eventType"));
    }

    @Test
    public void routeIsAddedShownAndEdited() throws Exception {
        final AddMarchActivity add = Robolectric.buildActivity(AddMarchActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_march_start_title)).setText(tag);
        add.findViewById(R.id.activity_add_march_start_time_ly).performClick();
        add.datePicker.setDate(tomorrow.getTime());
        confirm(add.datePicker);
        add.findViewById(R.id.activity_add_march_end_time_ly).performClick();
        // The end time is two hours after the start, so 10:00 becomes 12:00 on the same day. Later
        // uses of tomorrow's date still name that day.
        tomorrow.add(Calendar.HOUR_OF_DAY, 2);
        add.datePicker.setDate(tomorrow.getTime());
        confirm(add.datePicker);
        tapRight(add);
        waitFor(add::isFinishing);
        // Looks up the day's routes and takes the id of the one titled with the tag. The id stays
        // 0 if none matches.
        JSONArray day = data(post("agent/route/getRouteByParm", String.format("time=%tF", tomorrow))).getJSONArray("routeInfo");
        int id = 0;
        for (int i = 0; i < day.length(); i++) if (tag.equals(day.getJSONObject(i).optString("title"))) id = day.getJSONObject(i).getInt("id");

        final MarchDetailActivity detail = Robolectric.buildActivity(MarchDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> text(detail, R.id.activity_march_detail_title).equals(tag));
        assertEquals(String.format("%tF 12:00", tomorrow), text(detail, R.id.activity_march_detail_end_time));
        // On the detail screen, the right button must start the editor for result, and the editor
        // is built from that intent.
        tapRight(detail);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        final AddMarchActivity editor = Robolectric.buildActivity(AddMarchActivity.class, edit).setup().get();
        assertEquals(tag, text(editor, R.id.activity_add_march_start_title));
        ((EditText) editor.findViewById(R.id.activity_add_march_start_title)).setText(tag + "x");
        tapRight(editor);
        waitFor(editor::isFinishing);
        assertEquals(tag + "x", data(post("agent/att/findRouteById", "id=" + id)).getString("title"));
        // The day's route count must be unchanged, so saving the edit did not add a route.
        assertEquals(day.length(), data(post("agent/route/getRouteByParm", String.format("time=%tF", tomorrow))).getJSONArray("routeInfo").length());
    }

    @Test
    public void offlineRouteIsKeptForItsDay() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScheduleFragment()).commitNow();
        final ScheduleLayout layout = (ScheduleLayout) host.findViewById(R.id.slSchedule);
        // With the input empty, the OK button must show the empty-content toast and not add a
        // route.
        host.findViewById(R.id.ibMainOk).performClick();
        assertEquals(host.getString(R.string.schedule_input_content_is_no_null), ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.etInputContent)).setText(tag);
        // After the text is filled in, the route is added, its row appears, and the input is
        // cleared.
        host.findViewById(R.id.ibMainOk).performClick();
        waitFor(() -> anyContains(rows(layout), tag));
        assertEquals("", ((EditText) host.findViewById(R.id.etInputContent)).getText().toString());

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A new host and a new fragment must still list the route on today's date, so it outlasts
        // the first fragment.
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScheduleFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        final ScheduleLayout reopened = (ScheduleLayout) again.findViewById(R.id.slSchedule);
        tapDay(reopened, Calendar.getInstance().get(Calendar.DATE));
        waitFor(() -> anyContains(rows(reopened), tag));
        // On tomorrow's date the tag is absent and the no-task view is shown.
        showMonthOf(reopened, tomorrow);
        tapDay(reopened, tomorrow.get(Calendar.DATE));
        waitFor(() -> !anyContains(rows(reopened), tag));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlNoTask).getVisibility());
    }
}
