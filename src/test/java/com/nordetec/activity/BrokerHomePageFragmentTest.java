/*
 * Drives the broker home tab through Robolectric against the test backend, with the fragment
 * attached to a plain FragmentActivity. Setup signs in and fetches the selected-article list and
 * the banner list by post. Every row, banner title and article id the views show is then compared
 * with those fetched JSON arrays. Each test acts on views with touches and clicks. It reads the
 * intents the host was asked to start from the Robolectric shadow.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The home tab as MainPagerAdapter makes it (newInstance(1)), in a bare host so that the other tabs
// stay out of the way.
@RunWith(RobolectricTestRunner.class)
public class BrokerHomePageFragmentTest {
    /**
     * Controller for the host activity, kept so that closeHost can run it through pause, stop and
     * destroy.
     */
    private ActivityController<FragmentActivity> host;
    private View home;
    private ListView articles;
    private ViewPager banners;
    /**
     * Fetched once per test in setup and never changed; they hold the expected values for every
     * row and banner assertion.
     */
    private JSONArray selected, bannerData;

    @Before
    public void openHomeTab() throws Exception {
        TestBackend.signIn("13800000001");
        // Read straight from the backend, so the expected values match whatever the fragment
        // receives, however much data the backend already holds.
        selected = new JSONObject(post("param/getSelectedList", "")).getJSONObject("data").getJSONArray("selectedList");
        bannerData = new JSONObject(post("param/getBanner", "")).getJSONObject("data").getJSONArray("bannerInfo");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BrokerHomePageFragment fragment = BrokerHomePageFragment.newInstance(1);
        // commitNow attaches the fragment synchronously, so getView on the next line already
        // returns the inflated layout.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        home = fragment.getView();
        articles = (ListView) home.findViewById(R.id.fragment_home_page_list_view);
        banners = (ViewPager) home.findViewById(R.id.vp);
        // Both views fill asynchronously; the waitFor condition holds only once the list has one
        // row per selected article and the pager has an adapter.
        waitFor(() -> articles.getAdapter().getCount() == selected.length() && banners.getAdapter() != null);
    }

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    /**
     * Binds a fresh row view for the position, with no recycled view, and returns the text of the
     * child with the given id. It reflects the adapter's current data with no layout pass.
     */
    private String row(int position, int id) {
        return ((TextView) articles.getAdapter().getView(position, null, articles).findViewById(id)).getText().toString();
    }

    /**
     * Builds a single-pointer event at x 10 and the given y, with the down time and event time
     * both taken from uptimeMillis.
     */
    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
    }

    /**
     * Clicks a tile and returns the class name of the activity it started. getNextStartedActivity
     * consumes that intent, so each call sees only its own click.
     */
    private String started(int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsSelectedArticlesScrollsBannersRefreshesAndOpensTiles() throws Exception {
        assertEquals(selected.getJSONObject(0).getString("simpleText"), row(0, R.id.fragment_home_page_text));
        assertEquals(selected.getJSONObject(1).getString("simpleText"), row(1, R.id.fragment_home_page_text));
        assertEquals(bannerData.length(), banners.getAdapter().getCount());

        // The banner moves on by itself every two seconds, and its title follows.
        TextView title = (TextView) home.findViewById(R.id.title);
        // Item 1 is the first automatic step from the starting item 0, so the title is checked
        // against banner index 1.
        waitFor(() -> banners.getCurrentItem() == 1);
        assertEquals(bannerData.getJSONObject(1).getString("pName"), title.getText().toString());

        // A comment written elsewhere shows in the reply count after a pull down.
        int replies = selected.getJSONObject(0).getInt("replyNum");
        // The comment is inserted through the backend, not through the screen, so the count shown
        // can change only by the list reloading.
        post("agent/att/insertNote", "articleId=" + selected.getJSONObject(0).getInt("id") + "&content=hi");
        View pull = home.findViewById(R.id.fragment_home_page_refresh_view);
        // A down at y 10, a move to y 1500 and an up at y 1500 make one long downward pull on the
        // refresh view.
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1500));
        pull.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1500));
        // Expected text is the count read before the insert plus the one new comment, compared as
        // a string because the row shows text.
        waitFor(() -> String.valueOf(replies + 1).equals(row(0, R.id.fragment_home_page_reply_num)));

        // A null view is passed because only the position matters. Position 0 must start the
        // article detail with the first article's id in the "id" extra.
        articles.performItemClick(null, 0, 0);
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ArticleDetailWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(selected.getJSONObject(0).getInt("id"), open.getIntExtra("id", 0));

        assertEquals(AchievementActivity.class.getName(), started(R.id.fragment_home_page_achievement_ly));
        assertEquals(AllAppointmentActivity.class.getName(), started(R.id.fragment_home_page_appoint_ly));
        assertEquals(MicroMarketingActivity.class.getName(), started(R.id.fragment_home_page_plan_ly));
        assertEquals(KnowledgeListActivity.class.getName(), started(R.id.fragment_home_page_knowledge_ly));
        assertEquals(AllArticleActivity.class.getName(), started(R.id.fragment_home_page_all_article_ly));
    }

    @Test
    public void bannerTapOpensItsLinkWithItsTitle() throws Exception {
        // A finger down holds the auto-scroll; the tap opens the banner then shown.
        banners.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        // Runs the main looper's queued tasks after the finger goes down, so getCurrentItem on the
        // next line names the banner the tap will open.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is read before the up event because the tap opens whichever item is current
        // at that moment.
        JSONObject banner = bannerData.getJSONObject(banners.getCurrentItem());
        banners.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        Intent link = shadowOf(host.get()).getNextStartedActivity();
        // The started link intent is fed into a real CommonWebActivity so that its title view and
        // the URL loaded into its WebView can be checked.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, link).setup().get();
        assertEquals(banner.getString("pName"), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = (WebView) web.findViewById(R.id.common_web_web_view);
        // The banner's pDesc value must be loaded into the WebView exactly as given.
        assertEquals(banner.getString("pDesc"), shadowOf(page).getLastLoadedUrl());
        // Mixed content is expected to be refused on this web view.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }
}
