/*
 * Exercises the app's pickers and viewers under Robolectric with data built in the test: an image
 * pager over pictures served by the test backend, a default avatar grid, a single-choice list, a
 * checkable tag grid and a photo grid fed from the album picker. Each test builds a screen from an
 * intent, acts on its views and reads back the result intent or the shown state through
 * Robolectric shadows. No sign-in is done here.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.tapRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.activity.common.ImagePagerActivity;
import com.nordetec.activity.common.CommonSingleSelActivity;
import com.nordetec.module.Head;
import com.nordetec.module.ShopCustomer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerScreensTest {

    /**
     * Parses a member from inline JSON that gives only id, name and telephone.
     */
    private static ShopCustomer customer(String json) {
        return ShopCustomer.fromJson(json);
    }

    /**
     * Two fixed members, 王芳 first and 李丽 second, in a mutable ArrayList so the list can go into an
     * intent as a Serializable extra; the tests rely on this order.
     */
    private static ArrayList<ShopCustomer> customers() {
        return new ArrayList<ShopCustomer>(Arrays.asList(
                customer("{\"id\":1,\"customerName\":\"王芳\",\"telephone\":\"1301\"}"),
                customer("{\"id\":2,\"customerName\":\"李丽\",\"telephone\":\"1302\"}")));
    }

    @Test
    public void viewerSwipesBetweenServedPicturesAndWontSaveBeforeLoading() throws Exception {
        String base = TestBackend.server().baseUrl();
        // Both URLs point at the test server, so the pager loads real served files.
        Intent intent = new Intent().putStringArrayListExtra("image_urls", new ArrayList<String>(Arrays.asList(base + "img/a.png", base + "img/b.png")));
        ImagePagerActivity screen = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        TextView indicator = screen.findViewById(R.id.indicator);
        // The indicator is 1-based: the first of two pages reads "1/2".
        assertEquals("1/2", indicator.getText().toString());
        // Saving before the picture has loaded is refused with a toast.
        screen.findViewById(R.id.image_detail_fragment_down_load).performClick();
        assertEquals("图片尚未加载完成", ShadowToast.getTextOfLatestToast());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", indicator.getText().toString());
    }

    @Test
    public void defaultHeadIsPickedAndReturned() throws Exception {
        DefaultHeadSelActivity screen = Robolectric.buildActivity(DefaultHeadSelActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.activity_default_head_sel_grid_view);
        // Position 2 is the third head, named 温情少女.
        grid.performItemClick(null, 2, 2);
        // The right action confirms, returning RESULT_OK with the chosen Head under "selHead".
        tapRight(screen);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("温情少女", ((Head) result.getSerializableExtra("selHead")).getHeadName());
    }

    @Test
    public void singleChoiceReturnsTheTappedItem() throws Exception {
        // The list goes in under "data", with selId naming the second member.
        Intent intent = new Intent().putExtra("title", "选择会员").putExtra("data", customers()).putExtra("selId", 2);
        CommonSingleSelActivity screen = Robolectric.buildActivity(CommonSingleSelActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so rows can be read and clicked.
        shadowOf(list).populateItems();
        // Rows keep the order of the data extra, so child 1 is 李丽.
        assertEquals("李丽", ((TextView) list.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        // Clicking a row returns its member under "data".
        list.getChildAt(0).performClick();
        assertEquals("王芳", ((ShopCustomer) shadowOf(screen).getResultIntent().getSerializableExtra("data")).getCustomerName());
    }

    @Test
    public void checkedTagsAreReturned() throws Exception {
        Intent intent = new Intent().putExtra("title", "标签").putExtra("data", customers())
                .putStringArrayListExtra("checkedStrings", new ArrayList<String>(Arrays.asList("李丽")));
        // checkedStrings names the items to show already checked, matched by name.
        FunctionTagActivity screen = Robolectric.buildActivity(FunctionTagActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.activity_function_tag_grid_view);
        shadowOf(grid).populateItems();
        CheckBox first = grid.getChildAt(0).findViewById(R.id.item_function_tag_check_box);
        CheckBox second = grid.getChildAt(1).findViewById(R.id.item_function_tag_check_box);
        assertTrue(second.isChecked());
        // Checking the first and unchecking the second leaves only 王芳, which the right action
        // returns under checkedStrings.
        first.performClick();
        second.performClick();
        tapRight(screen);
        assertEquals(Arrays.asList("王芳"), shadowOf(screen).getResultIntent().getStringArrayListExtra("checkedStrings"));
    }

    @Test
    public void photoGridOffersCameraAndAlbumAndAddsThePhoto() throws Exception {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The right action opens a camera-or-album dialog.
        tapRight(screen);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_camera_album_album).performClick();
        // Choosing the album starts the album picker for a result.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.nordetec.multiImageSelector.AlbumPickActivity", album.getComponent().getClassName());
        // The picker's answer is delivered directly: two file paths under select_result.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg"))));
        // Runs the work posted to the main looper, so the grid's update has happened before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Two returned paths give a grid count of two.
        assertEquals(2, ((GridView) screen.findViewById(R.id.activity_test_grid_view)).getAdapter().getCount());
    }
}
