/*
 * Checks the shop list inside the main screen's customer tab. Two shops are added through the
 * backend and the list is searched by this run's tag. Row order, the item click and the add button
 * are then checked against the intents they start. A third shop with no status is added last, and
 * a recycled row is rebound to it to see that the billing icon is cleared.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.encode;
import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrokerShopListTest {

    /**
     * Unique prefix per instance, so the search finds only shops made by this test.
     */
    private final String tag = "L" + System.nanoTime();

    private int addShop(String name) throws Exception {
        // Adds a shop with status 1 and returns its id from the response.
        return new JSONObject(post("agent/shop/agentEditShop", "shopName=" + encode(name) + "&status=1"))
                .getJSONObject("data").getInt("id");
    }

    private static String rowName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_broker_shop_name)).getText().toString();
    }

    @Test
    public void shopsTabSearchesOpensAndAdds() throws Exception {
        TestBackend.signIn("13800000001");
        addShop(tag + "甲");
        int newest = addShop(tag + "乙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.customer);
        ((RadioGroup) main.findViewById(R.id.activity_files_radioGroup)).check(R.id.activity_files_tab_shop);
        // The shop list lives inside the main screen, reached by checking the customer tab and
        // then the shop radio button within it.
        ListView list = (ListView) main.findViewById(R.id.activity_files_xListView);
        EditText search = (EditText) main.findViewById(R.id.activity_files_search_edit);
        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list holds two rows besides the shops, so 2 + 2 means both shops are present. The
        // prefix check waits for the searched rows to replace earlier content.
        waitFor(() -> list.getAdapter().getCount() == 2 + 2 && rowName(list, 1).startsWith(tag));
        // Newest first: the shop added second is at row 1.
        assertEquals(tag + "乙", rowName(list, 1));
        assertEquals(tag + "甲", rowName(list, 2));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BrokerShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is the newest shop, so its id must be sent as shopId.
        assertEquals(newest, detail.getIntExtra("shopId", 0));

        main.findViewById(R.id.activity_files_tv_righticon).performClick();
        assertEquals(AddBrokerShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A recycled row bound to a shop without a status shows no billing icon.
        post("agent/shop/agentEditShop", "shopName=" + encode(tag + "丙"));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        // After the third shop is added, row 2 holds the shop added second, which has status 1, so
        // its row shows the billed icon.
        View row = list.getAdapter().getView(2, null, list);
        ImageView bill = (ImageView) row.findViewById(R.id.item_broker_shop_bill_status);
        assertEquals(R.mipmap.icon_bill_true, shadowOf(bill.getDrawable()).getCreatedFromResId());
        // Rebinding that same view to row 1, the shop without a status, must replace its name and
        // clear the icon rather than keep it.
        list.getAdapter().getView(1, row, list);
        assertEquals(tag + "丙", ((TextView) row.findViewById(R.id.item_broker_shop_name)).getText().toString());
        assertNull(bill.getDrawable());
    }
}
