/*
 * Robolectric tests that drive the poster screens through their UI. A helper opens the newer
 * poster maker by clicking through the marketing hub. Each test then switches template pages,
 * returns a picked photo as an activity result, saves to the public pictures folder, or uses the
 * share dialog. After each step that queues work, the main looper is idled so the title and
 * posterView show the new state. The older poster screen is built directly and goes through the
 * same page, save and share steps.
 */
package com.nordetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.R;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PosterScreensTest {

    /**
     * Checks first that the business-card entry starts the card-list web screen, then clicks the
     * poster entry. The poster maker is built from the exact intent the hub started, so any extras
     * the hub adds reach the screen. The final idle lets queued setup run before tests read
     * posterView.
     */
    private static NPosterActivity openPosterMaker() {
        MicroMarketingActivity hub = Robolectric.buildActivity(MicroMarketingActivity.class).setup().get();
        hub.findViewById(R.id.activity_micro_marketing_business_card_ly).performClick();
        // getNextStartedActivity removes the intent it returns. The card launch must be read here,
        // before the poster click, or the read on the next lines would return the card intent
        // instead of the poster one.
        assertEquals(BusinessCardModuleListWebActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.activity_micro_marketing_poster_ly).performClick();
        NPosterActivity screen = Robolectric.buildActivity(NPosterActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * On poster screens this title carries the page counter as "current/total".
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void hubOpensThePosterMakerWhoseTemplatesSwitch() {
        NPosterActivity screen = openPosterMaker();
        // The counter is one-based, so the first of 13 pages shows 1/13, and that page's poster
        // layout holds poster6_photo1.
        assertEquals("制作海报(1/13)", title(screen));
        assertNotNull(screen.posterView.findViewById(R.id.poster6_photo1));
        ((ViewPager) screen.findViewById(R.id.activity_poster_view_pager)).setCurrentItem(3);
        // setCurrentItem(3) selects the fourth page, since pager indexes start at 0. The idle runs
        // queued main-looper work before the title and posterView are read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("制作海报(4/13)", title(screen));
        assertNotNull(screen.posterView.findViewById(R.id.poster13_photo1));
    }

    @Test
    public void pickedPhotoShowsInThePoster() throws Exception {
        NPosterActivity screen = openPosterMaker();
        // A real 40x30 PNG is written to the cache directory so the screen gets a file it can
        // decode when the path comes back.
        File picture = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView photo = screen.posterView.findViewById(R.id.poster6_photo1);
        photo.performClick();
        // Tapping the photo opens a camera-or-album dialog. Choosing album starts an activity for
        // result, and that intent is reused to deliver the answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_camera_album_album).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(picture.getPath()))));
        // Real 20 ms sleeps give any background work time to run, and each sleep is followed by 50
        // ms of main-looper time. This repeats at most 100 rounds and stops once the ImageView
        // holds a BitmapDrawable.
        for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void savingWritesAPictureOfThePosterSize() {
        NPosterActivity screen = openPosterMaker();
        // The album icon saves the poster. Exactly one file is then expected under
        // Pictures/nordetec, so this test relies on that folder starting empty in each run.
        screen.findViewById(R.id.activity_poster_album_img).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "nordetec").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The decoded file must have posterView's own measured width and height.
        assertEquals(screen.posterView.getWidth(), saved.getWidth());
        assertEquals(screen.posterView.getHeight(), saved.getHeight());
    }

    @Test
    public void sharingSurvivesWithoutWeChatAndGoesToWeibo() {
        NPosterActivity screen = openPosterMaker();
        // lastShared is static, so it is cleared first; otherwise a value from an earlier test
        // could pass the width check.
        WbShareHandler.lastShared = null;
        screen.findViewById(R.id.activity_poster_share_img).performClick();
        // The first share choice must dismiss the dialog and leave the screen running.
        screen.shareDialog.findViewById(R.id.dialog_share_type_sel_people).performClick();
        assertTrue(!screen.shareDialog.isShowing() && !screen.isFinishing());
        // The share icon is clicked again because the dialog is now closed.
        screen.findViewById(R.id.activity_poster_share_img).performClick();
        screen.shareDialog.findViewById(R.id.dialog_share_type_sel_weibo).performClick();
        // The Weibo choice records the shared image, whose width must equal posterView's.
        assertEquals(screen.posterView.getWidth(), WbShareHandler.lastShared.imageObject.image.getWidth());
        // Delivering a new intent to the screen is what shows the share-success toast.
        screen.onNewIntent(new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderPosterSwitchesPagesAndSavesThePage() {
        // The older screen needs no launching intent and has 5 pages.
        PosterActivity screen = Robolectric.buildActivity(PosterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("制作海报(1/5)", title(screen));
        ((ViewPager) screen.findViewById(R.id.activity_poster_view_pager)).setCurrentItem(4);
        // Index 4 is the last page, shown as 5/5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("制作海报(5/5)", title(screen));
        screen.findViewById(R.id.activity_poster_album_img).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.activity_poster_share_img).performClick();
        // Sharing from the last page with the circle choice must not finish the screen.
        screen.shareDialog.findViewById(R.id.dialog_share_type_sel_circle).performClick();
        assertTrue(!screen.isFinishing());
    }
}
