/*
 * Drives the sales-record screens (adding a shipment, recording a payment, the month and total
 * achievement lists, the shop and payment lists, the shipment detail) under Robolectric against
 * the test backend. Each test first seeds shops, products, orders and payments straight through
 * backend posts, then builds a screen with the intent another screen would send. It checks the
 * rows and totals the screen shows, or, after a save, reads the stored record back from the
 * backend. Every test signs in first, and names carry a per-instance tag so the test's own rows
 * can be told apart from other rows on the shared backend.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.Product;
import com.nordetec.module.Shop;
import com.nordetec.utils.ValueUtil;
import com.nordetec.view.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    /**
     * Unique per test instance through nanoTime; shop names carry it, so a test can find its own
     * rows among records that earlier tests left on the same backend.
     */
    private final String tag = "S" + System.nanoTime();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each post and each screen acts for the same account.
        TestBackend.signIn("13800000002");
    }

    private static JSONObject data(String reply) throws Exception {
        // Backend replies wrap their payload in a "data" object; every helper below reads ids and
        // lists from it.
        return new JSONObject(reply).getJSONObject("data");
    }

    private int addShop() throws Exception {
        // Returns the new shop's id; the shop name is the tag, which the list assertions later
        // match on.
        return data(post("agent/shop/agentEditShop", "shopName=" + encode(tag))).getInt("id");
    }

    private int addProduct() throws Exception {
        // nanoTime is appended so each call creates a distinct type name, even when one test adds
        // several products.
        int typeId = data(post("agent/att/insertProductType", "typeName=" + tag + System.nanoTime())).getInt("id");
        // The product name is the tag plus a fixed suffix, which the detail assertions expect
        // back.
        return data(post("agent/att/insertAttProduct", "typeId=" + typeId + "&productName=" + encode(tag + "霜"))).getInt("id");
    }

    /** An order of the shop as the add-shipment screen stores it: due, still owed, and one product (three of it). */
    private int addOrder(int shopId, String due, String owed) throws Exception {
        // type=1 stores an order; the tests below use type=2 with a recordId to book a payment
        // against an existing order. Each order gets a fresh product with count 3.
        return data(post("agent/shopRecord/saveAgentOrderRecord", "type=1&shopId=" + shopId + "&achievement=" + due + "&repayment=" + owed
                + "&aboutMan=" + encode("老板") + "&aboutName=" + encode("张三") + "&payType=" + encode("现金") + "&ids=" + addProduct() + "&values=3")).getInt("id");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter rather than reading a laid-out child, so it
        // works whether or not the list has been drawn.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Adds a receipt picture through the grid's camera cell and the album. */
    private static void pickPhoto(Activity screen, int gridId) throws Exception {
        File photo = new File(screen.getFilesDir(), "receipt.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real JPEG is written so the picked path points at a decodable image.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        GridView grid = (GridView) screen.findViewById(gridId);
        // Cell 0 of the picture grid is the camera cell that opens the camera-or-album dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_certificate_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The album's reply is a list of file paths under "select_result", fed back against the
        // request the screen started.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // One picture plus the camera cell makes two cells.
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void addShipmentWithProductCountsAndAmounts() throws Exception {
        int shopId = addShop();
        Shop shop = new Shop();
        shop.setShopId(shopId);
        Intent intent = new Intent().putExtra("shop", shop).putExtra("isShopDetail", true);
        // isShopDetail with a Shop extra opens the screen for that known shop.
        AddShipmentActivity screen = Robolectric.buildActivity(AddShipmentActivity.class, intent).setup().get();

        screen.findViewById(R.id.shipment_product_add_symptom_btn).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The product picker must be started in select mode.
        assertTrue(pick.intent.getBooleanExtra("isSelect", false));
        Product product = new Product();
        product.setProductId(addProduct());
        product.setProductName(tag + "霜");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("product", product));
        ListView products = (ListView) screen.findViewById(R.id.shipment_product_listView);
        // Tapping plus on the one product row raises its count from 1 to 2, which the stored order
        // later shows as buyNum.
        products.getAdapter().getView(0, null, products).findViewById(R.id.item_shipment_product_num_add).performClick();
        assertEquals("2", rowText(products, 0, R.id.item_shipment_product_num));
        pickPhoto(screen, R.id.activity_add_shipment_grid_view);

        screen.findViewById(R.id.activity_add_shipment_sel_duty_ly).performClick();
        // Confirming the picker without turning it stores the first choice; the stored record is
        // later expected to carry the first contact and pay type.
        screen.pickerDialog.getContentView().findViewById(R.id.btn_ok).performClick();
        screen.findViewById(R.id.activity_add_shipment_pay_type_ly).performClick();
        screen.pickerDialog.getContentView().findViewById(R.id.btn_ok).performClick();
        ((EditText) screen.findViewById(R.id.activity_add_shipment_name)).setText(tag);
        ((EditText) screen.findViewById(R.id.activity_add_shipment_payment_edit)).setText("1000");
        EditText earnest = (EditText) screen.findViewById(R.id.activity_add_shipment_earnest_edit);
        earnest.setText("1200");
        tapRight(screen);
        // Received 1200 is above the receivable 1000, so saving is refused with a toast.
        assertEquals("实收不能大于应收", ShadowToast.getTextOfLatestToast());
        earnest.setText("300.5");
        // Debt is derived as receivable minus received: 1000 − 300.5 = 699.5.
        assertEquals("699.5", text(screen, R.id.activity_add_shipment_debt_edit));
        EditText debt = (EditText) screen.findViewById(R.id.activity_add_shipment_debt_edit);
        debt.setText("");
        screen.findViewById(R.id.activity_add_shipment_sure_btn).performClick();
        // An empty debt field is refused by the confirm button as well.
        assertEquals("请填写欠款", ShadowToast.getTextOfLatestToast());
        debt.setText("699.5");

        tapRight(screen);
        // The save goes over the network, so the test waits for the screen to finish rather than
        // checking at once.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject stored = data(post("agent/shopRecord/agentShopRecordList", "type=1&shopId=" + shopId)).getJSONArray("page").getJSONObject(0);
        // compareTo rather than equals, because BigDecimal.equals also compares scale and the
        // backend may send 1000.00 for 1000.
        assertEquals(0, new BigDecimal("1000").compareTo(new BigDecimal(stored.getString("achievement"))));
        assertEquals(0, new BigDecimal("699.5").compareTo(new BigDecimal(stored.getString("repayment"))));
        assertEquals("老板", stored.getString("aboutMan"));
        assertEquals("支付宝", stored.getString("payType"));
        // The picked picture must have been uploaded and its backend file URL stored.
        assertTrue(stored.getString("imageUrl").startsWith(TestBackend.server().baseUrl() + "files/"));
        JSONObject item = data(post("agent/shopRecord/agentOrderDetail", "recordId=" + stored.getInt("id"))).getJSONArray("productList").getJSONObject(0);
        assertEquals(tag + "霜", item.getString("productName"));
        // The count of 2 set by the plus tap is what the order stores.
        assertEquals(2, item.getInt("buyNum"));
    }

    @Test
    public void shopShipmentsListAndPayButton() throws Exception {
        int shopId = addShop();
        int orderId = addOrder(shopId, "1000", "700");
        // A payment of 250.55 against the order lowers what it still owes from 700 to 449.45.
        post("agent/shopRecord/saveAgentOrderRecord", "type=2&recordId=" + orderId + "&repayment=250.55&payType=" + encode("微信"));
        // An order for a different shop, which the shop-filtered list must leave out.
        addOrder(addShop(), "50", "0");
        Intent intent = new Intent().putExtra("shopId", shopId).putExtra("isShopDetail", true);
        ShipmentListActivity screen = Robolectric.buildActivity(ShipmentListActivity.class, intent).setup().get();
        waitFor(() -> screen.adapterRecords.size() > 0);
        ListView list = screen.listView;
        // One record of this shop plus two non-record rows; the other shop's order must not
        // appear.
        assertEquals(1 + 2, list.getAdapter().getCount());
        // The row's title shows the date part (first ten characters) of the record's creation
        // time.
        assertEquals(screen.adapterRecords.get(0).getCreateTime().substring(0, 10), rowText(list, 1, R.id.item_shipment_list_shop_name));
        assertEquals("1000元", rowText(list, 1, R.id.item_shipment_list_record_loan));
        // Owed 700 minus the 250.55 payment.
        assertEquals("449.45元", rowText(list, 1, R.id.item_shipment_list_repayment));

        list.getAdapter().getView(1, null, list).findViewById(R.id.item_shipment_list_receive_money_btn).performClick();
        IntentForResult pay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddReceivedPaymentsActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay button passes the order id so the payment screen can load that order.
        assertEquals(orderId, pay.intent.getIntExtra("recordId", 0));
        AddReceivedPaymentsActivity payScreen = Robolectric.buildActivity(AddReceivedPaymentsActivity.class, pay.intent).setup().get();
        waitFor(() -> payScreen.dutyText != null);
        // The payment screen shows the same outstanding debt as the list row.
        assertEquals("449.45元", text(payScreen, R.id.activity_add_received_payments_debt));
    }

    @Test
    public void monthAchievementShowsServerTotalsAndRecords() throws Exception {
        int orderId = addOrder(addShop(), "1000", "300");
        AchievementActivity screen = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        // Totals and records come from separate requests, so the wait covers both before anything
        // is checked.
        waitFor(() -> screen.pageRecords.size() > 0 && screen.homeData.getSumAchievement() != null);
        JSONObject profit = data(post("home/profitData", ""));
        // Screen totals must match what the backend's profit summary returns.
        assertEquals(profit.getString("sumAchievement"), text(screen, R.id.activity_achievement_month_money));
        assertEquals(profit.getString("sumAllRefund"), text(screen, R.id.activity_achievement_debt_money));
        // The newest order heads the list, so the order just added is the first record.
        assertEquals(orderId, (int) screen.pageRecords.get(0).getOrderId());
        assertEquals(tag, rowText(screen.listView, 1, R.id.item_shipment_list_shop_name));
        assertEquals("1000元", rowText(screen.listView, 1, R.id.item_shipment_list_achievement));

        // List position 1 is the first record; the detail screen opens for its order id.
        screen.listView.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getIntExtra("recordId", 0));

        // Tapping the title picks the month: last month has no records.
        Calendar last = Calendar.getInstance();
        // Last month is assumed to hold no records, since every order here is created on the day
        // of the run.
        last.add(Calendar.MONTH, -1);
        screen.findViewById(R.id.tv_title).performClick();
        screen.datePopup.setDate(last.getTime());
        screen.datePopup.getContentView().findViewById(R.id.btn_ok).performClick();
        // The title shows the chosen month in the format ValueUtil.toChineseMonth gives.
        assertEquals(ValueUtil.toChineseMonth(last.getTime()), text(screen, R.id.tv_title));
        // signum rather than equals, so a zero sent as 0.00 still counts as zero.
        waitFor(() -> screen.pageRecords.isEmpty() && screen.homeData.getSumAchievement().signum() == 0);
        assertEquals("0", text(screen, R.id.activity_achievement_month_money));
    }

    @Test
    public void recordPaymentLowersDebtAndMoneyFieldKeepsTwoDecimals() throws Exception {
        addOrder(addShop(), "1000", "300");
        AchievementActivity home = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        waitFor(() -> home.pageRecords.size() > 0 && home.homeData.getSumAllRefund() != null);
        // Debt is read before the payment so its drop can be measured.
        BigDecimal debt = new BigDecimal(text(home, R.id.activity_achievement_debt_money));
        home.listView.getAdapter().getView(1, null, home.listView).findViewById(R.id.item_shipment_list_receive_money_btn).performClick();
        IntentForResult pay = shadowOf(home).getNextStartedActivityForResult();
        // The home screen starts the payment screen for a result with request code 11.
        assertEquals(11, pay.requestCode);

        AddReceivedPaymentsActivity screen = Robolectric.buildActivity(AddReceivedPaymentsActivity.class, pay.intent).setup().get();
        waitFor(() -> screen.dutyText != null);
        screen.findViewById(R.id.activity_add_received_payments_sel_duty_ly).performClick();
        screen.popupMenu.getContentView().findViewById(R.id.btn_ok).performClick();
        screen.findViewById(R.id.activity_add_received_payments_pay_type_ly).performClick();
        screen.popupMenu.getContentView().findViewById(R.id.btn_ok).performClick();
        ((EditText) screen.findViewById(R.id.activity_add_received_payments_name)).setText(tag);
        pickPhoto(screen, R.id.activity_add_received_payments_grid_view);
        EditText sum = (EditText) screen.findViewById(R.id.activity_add_received_payments_sum);
        sum.setText("800");
        tapRight(screen);
        // Paying 800 against the 700 still owed is refused with a toast.
        waitFor(() -> "回款金额不能大于欠款".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the save button stays enabled so the user can correct the amount.
        assertTrue(screen.findViewById(R.id.tv_righticon).isEnabled());
        sum.setText("200.5");
        sum.append("0");
        sum.append("7");
        // The money field keeps at most two decimals: "200.5" plus "0" gives "200.50", and the
        // further "7" is dropped.
        assertEquals("200.50", sum.getText().toString());

        tapRight(screen);
        waitFor(screen::isFinishing);
        JSONObject stored = data(post("agent/shopRecord/agentShopRecordList", "type=2")).getJSONArray("page").getJSONObject(0);
        assertEquals("老板", stored.getString("aboutMan"));
        assertTrue(stored.getString("imageUrl").startsWith(TestBackend.server().baseUrl() + "files/"));
        // Hands the payment screen's result code back to the home screen, as returning to it
        // would, which makes it reload its totals.
        shadowOf(home).receiveResult(pay.intent, shadowOf(screen).getResultCode(), null);
        // The server total drops by exactly the payment; compareTo ignores the scale difference
        // between 200.50 and 200.5.
        waitFor(() -> debt.subtract(new BigDecimal("200.50")).compareTo(home.homeData.getSumAllRefund()) == 0);
        assertEquals(0, debt.subtract(new BigDecimal("200.5")).compareTo(new BigDecimal(text(home, R.id.activity_achievement_debt_money))));
    }

    @Test
    public void paymentRecordsList() throws Exception {
        int orderId = addOrder(addShop(), "1000", "300");
        // A payment of 150 against the order, which the payments list should show on its first
        // row.
        post("agent/shopRecord/saveAgentOrderRecord", "type=2&recordId=" + orderId + "&repayment=150&payType=" + encode("微信"));
        BrokerReceivedPaymentsListActivity screen = Robolectric.buildActivity(BrokerReceivedPaymentsListActivity.class).setup().get();
        waitFor(() -> screen.recordList.size() > 0);
        assertEquals(tag, rowText(screen.listView, 1, R.id.item_received_payment_name));
        // Payments are shown with a plus sign and no unit.
        assertEquals("+150", rowText(screen.listView, 1, R.id.item_received_payment_money));
    }

    @Test
    public void totalAchievementSortedByPick() throws Exception {
        int shopId = addShop();
        // Order for 200 is added before the order for 100, so the default order shows the later
        // one first.
        addOrder(shopId, "200", "0");
        addOrder(shopId, "100", "0");
        TotalAchievementActivity screen = Robolectric.buildActivity(TotalAchievementActivity.class).setup().get();
        waitFor(() -> screen.displayRecords.size() > 1);
        // Default sort shows the newer order, 100, first.
        assertEquals("100,200,", mine(screen));

        screen.filterLayout.performClick();
        // The sort options appear as a popup window whose content is a ListView.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Option 1 sorts by time from oldest to newest, so the 200 order moves first.
        options.performItemClick(null, 1, 1);
        assertEquals("时间由远到近", screen.typeCheckBox.getText().toString());
        waitFor(() -> mine(screen).startsWith("200,"));
        assertEquals("200,100,", mine(screen));

        screen.rightIcon.performClick();
        ((WheelView) screen.popup.getContentView().findViewById(R.id.single_wheel_view)).setCurrentItem(1);
        screen.popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(screen.monthNames[1], screen.rightIcon.getText().toString());
        // The list empties once that month's records arrive.
        waitFor(() -> screen.displayRecords.isEmpty());
    }

    @Test
    public void aRefusedLoadMoreStopsAndAsksForTheSamePageAgain() throws Exception {
        int shopId = addShop();
        post("agent/shopRecord/saveAgentOrderRecord", "type=2&recordId=" + addOrder(shopId, "1000", "300") + "&repayment=150&payType=" + encode("微信"));
        AchievementActivity month = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        // Each list is driven through one refused load-more and a retry after sign-in.
        TestBackend.refusedThenSignedInLoadMore(month.listView);
        TotalAchievementActivity total = Robolectric.buildActivity(TotalAchievementActivity.class).setup().get();
        TestBackend.refusedThenSignedInLoadMore(total.listView);
        ShipmentListActivity shipments = Robolectric.buildActivity(ShipmentListActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
        TestBackend.refusedThenSignedInLoadMore(shipments.listView);
        BrokerReceivedPaymentsListActivity payments = Robolectric.buildActivity(BrokerReceivedPaymentsListActivity.class).setup().get();
        TestBackend.refusedThenSignedInLoadMore(payments.listView);
        // Each screen's page counter must end at 2: the refused request must not advance it.
        assertEquals("2,2,2,2", month.pageNo + "," + total.pageNum + "," + shipments.pageNum + "," + payments.pageNumber);
    }

    /** The amounts of the rows that show this test's shop name, in the order shown. */
    private String mine(TotalAchievementActivity screen) {
        // Rows run from position 1 to displayRecords.size(), matching the record positions the
        // other row reads here use. Only rows named with the tag count, and "元" becomes a comma,
        // so two rows of 100 and 200 give "100,200,".
        StringBuilder amounts = new StringBuilder();
        for (int row = 1; row <= screen.displayRecords.size(); row++) {
            if (tag.equals(rowText(screen.listView, row, R.id.item_total_achievement_shop_name))) {
                amounts.append(rowText(screen.listView, row, R.id.item_total_achievement_money).replace("元", ","));
            }
        }
        return amounts.toString();
    }

    @Test
    public void shipmentDetailShowsProductsAndPayments() throws Exception {
        int orderId = addOrder(addShop(), "1000", "300");
        post("agent/shopRecord/saveAgentOrderRecord", "type=2&recordId=" + orderId + "&repayment=150&payType=" + encode("微信"));
        ShipmentDetailActivity screen = Robolectric.buildActivity(ShipmentDetailActivity.class, new Intent().putExtra("recordId", orderId)).setup().get();
        // Waits until the shop name has loaded, since the detail arrives asynchronously.
        waitFor(() -> text(screen, R.id.activity_shipment_detail_shop_name).length() > 0);
        assertEquals(tag, text(screen, R.id.activity_shipment_detail_shop_name));
        assertEquals("应收 1000元", text(screen, R.id.activity_shipment_detail_achievement));
        // Product name followed by the count of 3 that addOrder stores.
        assertEquals(tag + "霜( 3 )", text(screen, R.id.activity_shipment_detail_products));
        // Payment rows end with pay type and signed amount; only the end is checked since the
        // start is not fixed by this test.
        assertTrue(text(screen, R.id.activity_shipment_detail_repayments).endsWith("微信 +150"));
    }
}
