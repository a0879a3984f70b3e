/*
 * Checks the account screens against the test server: feedback with photos, the password change
 * and its refusals, the main-business picker, and the about, agreement and registration screens.
 * Each test first signs a fixed number in, so requests carry a valid token. Results are read back
 * from what the screen returns or from the server itself, through the employee-info call or its
 * feedback table read by reflection. Waits go through TestBackend.waitFor because replies arrive
 * on the main looper.
 */
package com.nordetec.activity;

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
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
public class AccountScreensTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each starts with a fresh token and user id saved where the
        // app reads them.
        TestBackend.signIn("13800000002");
    }

    /**
     * Text of the shared title bar.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void feedbackWithPhotoIsStored() throws Exception {
        UserAdviseActivity screen = Robolectric.buildActivity(UserAdviseActivity.class).setup().get();
        TextView submit = (TextView) screen.findViewById(R.id.activity_user_advise_btn);
        // An empty form must be refused with a toast before any photo or text is added.
        submit.performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) screen.findViewById(R.id.activity_user_advise_grid_view);
        ArrayList<String> picked = new ArrayList<>();
        // Two JPEGs of different sizes are written to app storage so their stored copies can be
        // told apart later by width.
        for (int[] size : new int[][] {{400, 300}, {200, 160}}) {
            File photo = new File(screen.getFilesDir(), "advise" + size[0] + ".jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            picked.add(photo.getPath());
            // Taps the cell after the photos already shown (position picked.size()-1), then
            // chooses the album in the dialog.
            grid.getAdapter().getView(picked.size() - 1, null, grid).findViewById(R.id.photo_img).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
            IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
            // The album request lists the photos already chosen, none the first time and one the
            // second.
            assertEquals(picked.size() - 1, album.intent.getStringArrayListExtra("add").size());
            // Returns every photo picked so far, as an album screen would, then waits for submit
            // to be enabled before going on.
            shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(picked)));
            waitFor(submit::isEnabled);
        }
        // Two photos plus one more cell give three grid items.
        assertEquals(3, grid.getAdapter().getCount());

        // The nanoTime suffix makes the text unique, so the row found below belongs to this run
        // even if the table holds older feedback.
        String advise = "希望增加导出功能" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.activity_user_advise_edit)).setText(advise);
        ((EditText) screen.findViewById(R.id.activity_user_advise_phone)).setText("13900001111");
        submit.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Map<String, Object> row = null;
        // The last matching row wins; if none matches, the next line fails with a
        // NullPointerException.
        for (Map<String, Object> r : table("feedback")) if (advise.equals(r.get("content"))) row = r;
        assertEquals("13900001111", row.get("telephone"));
        String[] stored = String.valueOf(row.get("imgUrl")).split(",");
        assertEquals(2, stored.length);
        for (int i = 0; i < 2; i++) {
            assertTrue(stored[i].startsWith(TestBackend.server().baseUrl() + "files/"));
            // Each stored image is fetched from the server and must be a quarter of its width: 400
            // px becomes 100, and 200 px becomes 50.
            assertEquals(i == 0 ? 100 : 50, BitmapFactory.decodeStream(new URL(stored[i]).openStream()).getWidth());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> table(String name) throws Exception {
        // The server keeps its data in a private map named tables, read here by reflection.
        Field tables = StubServer.class.getDeclaredField("tables");
        tables.setAccessible(true);
        return ((Map<String, List<Map<String, Object>>>) tables.get(TestBackend.server())).get(name);
    }

    private static String storedPassword() throws Exception {
        // Asks the server for the signed-in employee's record and returns its password, or an
        // empty string when the field is absent.
        return new JSONObject(post("emp/getEmpInfo", "")).getJSONObject("data").optString("password");
    }

    @Test
    public void changedPasswordIsStored() throws Exception {
        EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // A value that varies per run, so a match shows this test stored it.
        String password = "pw" + System.nanoTime() % 100000000;
        ((EditText) screen.findViewById(R.id.activity_edit_password)).setText(password);
        ((EditText) screen.findViewById(R.id.activity_edit_password_sure)).setText(password);
        // tapRight first clears the shared click debounce, so repeated taps within one test all
        // count.
        tapRight(screen);
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(password, storedPassword());
    }

    @Test
    public void emptyMismatchedOrRefusedPasswordIsNotStored() throws Exception {
        String before = storedPassword();
        EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        EditText password = (EditText) screen.findViewById(R.id.activity_edit_password);
        EditText confirm = (EditText) screen.findViewById(R.id.activity_edit_password_sure);
        // Each tap checks one rule in turn (no password, no confirmation, mismatch, then fewer
        // than 6 characters), and each toast is asserted at once, with no wait.
        tapRight(screen);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        tapRight(screen);
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        confirm.setText("abc124");
        tapRight(screen);
        assertEquals("2次密码不一致请重新输入", ShadowToast.getTextOfLatestToast());
        password.setText("abc12");
        confirm.setText("abc12");
        tapRight(screen);
        assertEquals("密码长度为6-15位", ShadowToast.getTextOfLatestToast());
        // Longer than 15: the server refuses it and the screen stays open for another try.
        password.setText("abcdefghijklmnop");
        confirm.setText("abcdefghijklmnop");
        tapRight(screen);
        // Toasts are cleared after the tap, so the one checked below comes from handling the
        // server's refusal, read once the action is enabled again.
        ShadowToast.reset();
        waitFor(() -> screen.findViewById(R.id.tv_righticon).isEnabled());
        assertEquals("密码长度为6-15位", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // None of the attempts changed the password on the server.
        assertEquals(before, storedPassword());
    }

    @Test
    public void mainBusinessReturnsTheTickedTypes() throws Exception {
        // Starts with one type already chosen, passed under the same key the result comes back in.
        Intent start = new Intent().putStringArrayListExtra("selMajorBusiness", new ArrayList<>(Arrays.asList("面部护理")));
        MainBusinessActivity screen = Robolectric.buildActivity(MainBusinessActivity.class, start).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.activity_main_business_list_view);
        // getView builds rows outside any layout, which gives direct access to each row's check
        // box.
        CheckBox face = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.item_main_business_check_box);
        CheckBox body = (CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.item_main_business_check_box);
        assertTrue(face.isChecked());
        assertFalse(body.isChecked());
        // Untick the first type and tick the second; the result must list only the second.
        face.setChecked(false);
        body.setChecked(true);
        tapRight(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("身体护理"), shadowOf(screen).getResultIntent().getStringArrayListExtra("selMajorBusiness"));
    }

    @Test
    public void mainBusinessRecycledRowShowsItsOwnType() throws Exception {
        Intent start = new Intent().putStringArrayListExtra("selMajorBusiness", new ArrayList<>(Arrays.asList("面部护理")));
        MainBusinessActivity screen = Robolectric.buildActivity(MainBusinessActivity.class, start).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.activity_main_business_list_view);
        // One row view is built for position 1, then reused for position 0 and back, as a
        // scrolling list recycles rows.
        View row = list.getAdapter().getView(1, null, list);
        CheckBox box = (CheckBox) list.getAdapter().getView(0, row, list).findViewById(R.id.item_main_business_check_box);
        // Bound to position 0 the box shows that row's chosen state, and bound back to position 1
        // it is cleared, so a row does not keep another's tick.
        assertTrue(box.isChecked());
        list.getAdapter().getView(1, row, list);
        assertFalse(box.isChecked());
        tapRight(screen);
        // Rebinding rows must not change the choice: the result is still only the type passed in.
        assertEquals(Arrays.asList("面部护理"), shadowOf(screen).getResultIntent().getStringArrayListExtra("selMajorBusiness"));
    }

    @Test
    public void aboutLoadsTheVersionedPage() {
        // Checks the title and the page the web view loaded, which carries the version as a
        // parameter.
        WebAboutActivity screen = Robolectric.buildActivity(WebAboutActivity.class).setup().get();
        assertEquals("关于", title(screen));
        WebView web = (WebView) screen.findViewById(R.id.common_web_web_view);
        assertEquals("https://www.company.example/phone/about?version=V1.0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agreementAndRegistrationFormOpen() {
        // Only opens these screens and checks their titles.
        assertEquals("用户协议", title(Robolectric.buildActivity(UserAgreementActivity.class).setup().get()));
        assertEquals("填写个人信息", title(Robolectric.buildActivity(InformationRegistrationActivity.class).setup().get()));
    }
}
