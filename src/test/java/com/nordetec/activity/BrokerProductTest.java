/*
 * Exercises the broker product screens against the test backend. It covers adding a type, and
 * adding a product with a type chosen on the type list and a photo from the album. It also covers
 * browsing and searching products by type in select mode, and a refused page load. Data is set up
 * through post and checked back through it, and a per-instance tag keeps this run's names apart
 * from data already stored. Screens that return results are chained by hand: the started intent
 * builds the next activity, and its result goes back through receiveResult.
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
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrokerProductTest {

    /**
     * System.nanoTime gives each test instance a distinct prefix, so lookups by tag skip types and
     * products left by other runs.
     */
    private final String tag = "P" + System.nanoTime();

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    private int addType(String name) throws Exception {
        // Creates a type through the backend and returns the id found in the response's data
        // object.
        return new JSONObject(post("agent/att/insertProductType", "typeName=" + encode(name))).getJSONObject("data").getInt("id");
    }

    private void addProduct(int typeId, String name) throws Exception {
        // symptomId and productImg are sent empty, so only the type, name and code C1 are set.
        post("agent/att/insertAttProduct", "typeId=" + typeId + "&productName=" + encode(name) + "&productCode=C1&symptomId=&productImg=");
    }

    private JSONArray productsOf(int typeId) throws Exception {
        // Asks for page 1 of the given type's products with an empty name filter; the rows sit
        // under data.list.
        return new JSONObject(post("agent/att/findProductByTypeId", "typeId=" + typeId + "&pageNum=1&productName="))
                .getJSONObject("data").getJSONArray("list");
    }

    private static String rowText(ListView list, int position, int id) {
        // Binds a new row view for the position and returns the text of the child with the given
        // id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addTypeIsStoredAndEmptyNameIsRefused() throws Exception {
        AddBrokerProductTypeActivity screen = Robolectric.buildActivity(AddBrokerProductTypeActivity.class).setup().get();
        tapRight(screen);
        // Saving with an empty name only raises a toast and leaves the screen open.
        assertEquals("请填写类别名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.activity_add_broker_product_type_name)).setText(tag);
        tapRight(screen);
        // The save goes through the backend asynchronously; the screen finishes with RESULT_OK
        // only after that.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The type list filtered by this run's tag must mention the tag in its response text.
        assertTrue(post("agent/att/findAllProductType", "typeName=" + tag).contains(tag));
    }

    @Test
    public void addProductOfPickedTypeWithPhoto() throws Exception {
        int typeId = addType(tag);
        AddBrokerProductActivity screen = Robolectric.buildActivity(AddBrokerProductActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_add_broker_product_num)).setText("N-7");
        tapRight(screen);
        // With only a code filled, the first complaint is the missing type.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        // Pick the type on the type list screen.
        screen.findViewById(R.id.activity_add_broker_product_sel_type_ly).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        BrokerProductTypeListActivity types = Robolectric.buildActivity(BrokerProductTypeListActivity.class, pick.intent).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.listView);
        waitFor(() -> typeList.getAdapter() != null);
        // Scans the rows until the one named with this run's tag, because the list also holds
        // types from other runs.
        int row = 0;
        while (!tag.equals(rowText(typeList, row, R.id.item_name))) row++;
        typeList.performItemClick(null, row, row);
        assertTrue(types.isFinishing());
        // The built activities are not linked, so the type list's result code and intent are
        // handed to the product screen by hand.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(tag, ((TextView) screen.findViewById(R.id.activity_add_broker_product_sel_type_text)).getText().toString());

        tapRight(screen);
        // Once a type is set, the missing name is the next complaint.
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());

        // Add a photo from the album through the camera cell.
        File photo = new File(screen.getFilesDir(), "pick.jpg");
        // Writes a real 40x40 JPEG into app storage, so the picked path points to a decodable
        // picture.
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        GridView grid = (GridView) screen.findViewById(R.id.activity_add_broker_product_grid_view);
        // Cell 0 of the photo grid is the camera cell; clicking its image opens the camera or
        // album dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The album result carries the chosen paths as a string list under select_result.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The one picked photo plus the camera cell makes 2 grid cells.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.activity_add_broker_product_name)).setText(tag + "霜");
        tapRight(screen);
        waitFor(screen::isFinishing);
        // Index 0 is the only product of the type created at the start of this test.
        JSONObject stored = productsOf(typeId).getJSONObject(0);
        assertEquals(tag + "霜", stored.getString("productName"));
        assertEquals("N-7", stored.getString("productCode"));
        // The photo was uploaded, so the stored image URL lies under the backend's files path
        // rather than pointing at the local file.
        assertTrue(stored.getString("productImg").startsWith(TestBackend.server().baseUrl() + "files/"));
    }

    @Test
    public void productsByTypeSearchAndSelect() throws Exception {
        // Two types give the type filter something to exclude: two products go into one type and
        // one product into the other.
        int typeId = addType(tag), otherId = addType(tag + "x");
        addProduct(typeId, tag + "面霜");
        addProduct(typeId, tag + "精华");
        addProduct(otherId, tag + "乳液");
        // isSelect puts the screen in pick mode, which hides the add-type control and makes
        // tapping a product return it.
        Intent intent = new Intent().putExtra("isSelect", true);
        BrokerProductActivity screen = Robolectric.buildActivity(BrokerProductActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.activity_broker_product_add_type).getVisibility());
        ListView types = (ListView) screen.findViewById(R.id.activity_broker_product_type_list_view);
        ListView products = (ListView) screen.findViewById(R.id.activity_broker_product_list_view);
        // Product counts here are written as products + 2, since the list holds two rows besides
        // the products. More than 4 thus means at least three products are listed.
        waitFor(() -> products.getAdapter().getCount() > 2 + 2 && types.getAdapter().getCount() > 1);
        // Row 0 of the type list is the all-types entry, ahead of any real type.
        assertEquals("全部", rowText(types, 0, R.id.item_broker_product_type_btn));

        int row = 0;
        while (!tag.equals(rowText(types, row, R.id.item_broker_product_type_btn))) row++;
        // The click goes to the button inside the row rather than through performItemClick.
        types.getAdapter().getView(row, null, types).findViewById(R.id.item_broker_product_type_btn).performClick();
        waitFor(() -> products.getAdapter().getCount() == 2 + 2);
        // Products start at position 1, newest first, so the product added second is listed before
        // the one added first.
        assertEquals(tag + "精华", rowText(products, 1, R.id.item_broker_product_name));
        assertEquals(tag + "面霜", rowText(products, 2, R.id.item_broker_product_name));

        EditText search = (EditText) screen.findViewById(R.id.activity_broker_product_search_edit);
        search.setText("面霜");
        // onEditorAction with the search action runs the search on the text just set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> products.getAdapter().getCount() == 1 + 2);
        assertEquals(tag + "面霜", rowText(products, 1, R.id.item_broker_product_name));

        // Position 1 is the first product row. In pick mode, clicking it finishes the screen with
        // the Product as a serializable extra.
        products.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(tag + "面霜", ((com.nordetec.module.Product) shadowOf(screen).getResultIntent()
                .getSerializableExtra("product")).getProductName());
    }

    @Test
    public void aRefusedLoadMoreStopsAndAsksForTheSamePageAgain() throws Exception {
        addProduct(addType(tag), tag + "面霜");
        BrokerProductActivity screen = Robolectric.buildActivity(BrokerProductActivity.class).setup().get();
        // The shared backend helper runs a refused load-more on the product list and then one
        // after signing in again.
        TestBackend.refusedThenSignedInLoadMore(screen.productListView);
        // pageNumber must still be 2 afterwards, so the refused load is retried for the same page
        // and not skipped.
        assertEquals(2, screen.pageNumber);
    }
}
