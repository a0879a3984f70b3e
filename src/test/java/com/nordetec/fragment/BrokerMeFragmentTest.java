/*
 * Drives the Me tab fragment against TestBackend. Before each test, one agent is signed in by
 * phone number, the fragment is added to a plain FragmentActivity, and the test waits until the
 * name is filled in. A click is checked through the activity it starts. A screen started for a
 * result is built by Robolectric from the captured intent, and its result is handed back with
 * receiveResult. The stored profile is read back with post. Two tests end by posting profile
 * fields back, and the first test asserts the signature that editedProfileShowsOnTheMeTab
 * overwrites.
 */
package com.nordetec.fragment;

import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.tapRight;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.StartAppTest;
import com.nordetec.TestBackend;
import com.nordetec.activity.AddBusinessCardActivity;
import com.nordetec.activity.BrokerProductActivity;
import com.nordetec.activity.BusinessCardListActivity;
import com.nordetec.activity.DefaultHeadSelActivity;
import com.nordetec.activity.LoginActivity;
import com.nordetec.activity.MainBusinessActivity;
import com.nordetec.activity.UseInfoActivity;
import com.nordetec.activity.UserAdviseActivity;
import com.nordetec.activity.WebAboutActivity;
import com.nordetec.activity.WelcomeActivity;
import com.nordetec.utils.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

// The Me tab as MainPagerAdapter makes it (newInstance(4)), in a bare host so that the other tabs
// stay out of the way.
@RunWith(RobolectricTestRunner.class)
public class BrokerMeFragmentTest {
    /**
     * Hosts only the fragment under test, so the started-activity queue holds just what that
     * fragment's clicks start.
     */
    private FragmentActivity host;
    /**
     * Root view of the current fragment; a test that replaces the fragment must reassign it, or
     * text() keeps reading the old fragment's views.
     */
    private View me;

    @Before
    public void openMeTab() throws Exception {
        TestBackend.signIn("13800000002");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrokerMeFragment fragment = BrokerMeFragment.newInstance(4);
        // commitNow runs the transaction synchronously, so getView() on the next line already
        // returns the fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        me = fragment.getView();
        // The name arrives after the view exists, so the test polls until the TextView has text
        // before it asserts anything.
        waitFor(() -> text(R.id.setting_name_text_view).length() > 0);
    }

    /**
     * The id must belong to a TextView under the current root, or the cast throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSignedInAgentAndOpensTheRows() throws Exception {
        assertEquals("李明", text(R.id.setting_name_text_view));
        assertEquals("专注身体护理", text(R.id.setting_describe_text_view));
        ImageView sex = (ImageView) me.findViewById(R.id.fragment_me_sex_img);
        // getCreatedFromResId gives the resource the drawable was loaded from, so this checks
        // which sex icon was picked for this agent.
        assertEquals(R.mipmap.icon_sex_men_point, shadowOf(sex.getDrawable()).getCreatedFromResId());
        // The edit-password row is expected to stay hidden for this signed-in agent.
        assertEquals(View.GONE, me.findViewById(R.id.fragment_me_edit_password_ly).getVisibility());

        me.findViewById(R.id.fragment_me_info_ry).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] card = new Intent[1];
        waitFor(() -> (card[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(BusinessCardListActivity.class.getName(), card[0].getComponent().getClassName());
        // The expected count is read from the backend, not hard-coded, so the check holds for
        // whatever card number the agent has.
        int cards = new JSONObject(post("emp/getEmpInfo", "")).getJSONObject("data").getInt("cardNum");
        assertEquals(cards, card[0].getIntExtra("cardNum", -1));

        // rows and opens are parallel arrays: clicking rows[i] must start opens[i].
        // getNextStartedActivity removes the intent it returns, so each pass sees only the start
        // made by its own click.
        int[] rows = {R.id.fragment_me_business_card_ly, R.id.fragment_me_product_ly, R.id.fragment_me_user_advise_ly,
                R.id.fragment_me_about_me_ly, R.id.fragment_me_login_out_btn_ly};
        Class<?>[] opens = {AddBusinessCardActivity.class, BrokerProductActivity.class, UserAdviseActivity.class,
                WebAboutActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        // The last row is logout. With the splash already marked shown, a fresh WelcomeActivity
        // must then lead to LoginActivity.
        AppPreferences.markSplashShown();
        assertTrue(StartAppTest.next(Robolectric.buildActivity(WelcomeActivity.class).setup().get()) instanceof LoginActivity);
    }

    @Test
    public void headNotAmongTheBuiltInOnesStillShowsTheProfile() throws Exception {
        // The head path is changed on the backend first, so the new fragment built next loads the
        // changed value.
        post("emp/perfectEmp", "imgUrl=" + TestBackend.encode("head/7.png"));
        BrokerMeFragment fragment = BrokerMeFragment.newInstance(4);
        // replace removes the fragment added in openMeTab; me is reassigned so that text() and the
        // lookups below use the new view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        me = fragment.getView();
        waitFor(() -> text(R.id.setting_describe_text_view).length() > 0);
        // The exit text view starts UseInfoActivity for a result. The name shown there proves the
        // profile still loads with this head.
        me.findViewById(R.id.fragment_me_exit_text_view).performClick();
        UseInfoActivity screen = Robolectric.buildActivity(UseInfoActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("李明", ((EditText) screen.findViewById(R.id.activity_use_info_name)).getText().toString());
        screen.findViewById(R.id.activity_use_info_photo_ly).performClick();
        // The head option in the photo dialog starts DefaultHeadSelActivity. The result that
        // screen holds after tapRight is delivered to UseInfoActivity with receiveResult, as the
        // system would do when it finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_head).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        DefaultHeadSelActivity heads = Robolectric.buildActivity(DefaultHeadSelActivity.class, pick.intent).setup().get();
        tapRight(heads);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(heads).getResultCode(), shadowOf(heads).getResultIntent());
        // Posts a head value back, so later tests do not start with head/7.png.
        post("emp/perfectEmp", "imgUrl=" + TestBackend.encode("头像-默认"));
    }

    @Test
    public void editedProfileShowsOnTheMeTab() throws Exception {
        me.findViewById(R.id.fragment_me_exit_text_view).performClick();
        IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        UseInfoActivity screen = Robolectric.buildActivity(UseInfoActivity.class, edit.intent).setup().get();
        assertEquals("李明", ((EditText) screen.findViewById(R.id.activity_use_info_name)).getText().toString());

        // A real 40x40 JPEG is written to the app's files directory, so the album result below
        // points at a file that can be decoded.
        File photo = new File(screen.getFilesDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        screen.findViewById(R.id.activity_use_info_photo_ly).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // The album screen is answered directly with RESULT_OK and a select_result list holding
        // the file path. This is the same extra that AlbumPickActivity returns in
        // CameraAlbumDialogTest.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The right-hand button becoming enabled is the sign the test waits for before going on
        // after the photo.
        waitFor(() -> screen.findViewById(R.id.tv_righticon).isEnabled());

        screen.findViewById(R.id.activity_use_info_main_service_ly).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MainBusinessActivity business = Robolectric.buildActivity(MainBusinessActivity.class, pick.intent).setup().get();
        ListView list = (ListView) business.findViewById(R.id.activity_main_business_list_view);
        ((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.item_main_business_check_box)).setChecked(true);
        // getView(2, null, list) builds a fresh item view for position 2. Checking its box is
        // expected to select that item, and its label is what the service text below must show.
        tapRight(business);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(business).getResultCode(), shadowOf(business).getResultIntent());
        assertEquals("美体塑形", ((TextView) screen.findViewById(R.id.activity_use_info_main_service_text)).getText().toString());

        // nanoTime makes the signature unique for each run, so the later wait cannot pass on a
        // value left by an earlier run.
        String sign = "签名" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.activity_use_info_remark)).setText(sign);
        tapRight(screen);
        waitFor(screen::isFinishing);
        // The screen's result code goes back to the host with a null intent; this must make the Me
        // tab show the new signature.
        shadowOf(host).receiveResult(edit.intent, shadowOf(screen).getResultCode(), null);
        waitFor(() -> sign.equals(text(R.id.setting_describe_text_view)));
        // Read back from the backend: the chosen service must be stored, and the head must now
        // point under the server's files/ path, which proves the photo was uploaded.
        JSONObject stored = new JSONObject(post("emp/getEmpInfo", "")).getJSONObject("data");
        assertEquals("美体塑形", stored.getString("majorBusiness"));
        assertTrue(stored.getString("headImage").startsWith(TestBackend.server().baseUrl() + "files/"));
        // Puts back the signature and service that showsTheSignedInAgentAndOpensTheRows expects.
        post("emp/perfectEmp", "signature=" + TestBackend.encode("专注身体护理") + "&majorBusiness=" + TestBackend.encode("身体护理"));
    }
}
