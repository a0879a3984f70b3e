/*
 * Checks the place pickers and the nearby-shops web page under Robolectric, with the device
 * position set through the stub.location system properties before each picker is built. The map
 * screen lists nearby offices after the current address, clears and refills when asked, and
 * returns the tapped place's address and coordinates as its result before finishing. Far from any
 * office it shows only the current address and a not-found toast. The list screen shows a first
 * page of twenty places between the XListView header and footer, loads more from the footer and
 * refreshes by button or by a pull-down gesture. The web screen is checked for the URL it builds
 * from its Intent extras.
 */
package com.nordetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * System properties outlive a single test, so each test that builds a picker sets all three
     * first.
     */
    private static void locateAt(String lat, String lng, String address) {
        System.setProperty("stub.location.lat", lat);
        System.setProperty("stub.location.lng", lng);
        System.setProperty("stub.location.address", address);
    }

    /** The names the user sees in the list's place rows (the XListView's header and footer left out). */
    private static List<String> names(ListView list, int from, int to) {
        List<String> names = new ArrayList<String>();
        // Positions are adapter positions, from inclusive and to exclusive; each row is inflated
        // fresh.
        for (int i = from; i < to; i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet counts as zero rows, so a wait can start before the screen
        // has set one.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void mapListsNearbyOfficesByDistanceAndReturnsTheTappedOne() throws Exception {
        locateAt("39.9087", "116.3975", "北京市东城区东长安街");
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.lv_location_nearby);
        // Fifteen rows and no header offset: row 0 is the current address itself, followed by
        // offices ordered by distance.
        TestBackend.waitFor(() -> rows(list) == 15);
        assertEquals(Arrays.asList("北京市东城区东长安街", "长安大厦写字楼", "天安商务中心", "正义路写字楼", "南池子写字楼"), names(list, 0, 5));
        assertEquals("府右街写字楼", names(list, 14, 15).get(0));
        // The request button empties the list at once (zero rows), and the list then fills back to
        // fifteen.
        screen.findViewById(R.id.request).performClick();
        assertEquals(0, rows(list));
        TestBackend.waitFor(() -> rows(list) == 15);
        // Position 3 is the fourth row, the third office after the current address; its address
        // and coordinates must come back in the result Bundle.
        list.performItemClick(null, 3, 3);
        Bundle result = shadowOf(screen).getResultIntent().getExtras();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("东城区正义路2号", result.getString("address"));
        // Coordinates come back as strings with six decimals, not as the values given to locateAt.
        assertEquals("116.402424", result.getString("jingdu"));
        assertEquals("39.907981", result.getString("weidu"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapFarFromAnyOfficeSaysNothingFound() throws Exception {
        locateAt("31.2304", "121.4737", "上海市黄浦区人民大道");
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_location_nearby);
        // The toast is what signals an empty search, so the test waits on it; the list then holds
        // only the current address row.
        TestBackend.waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("上海市黄浦区人民大道"), names(list, 0, rows(list)));
    }

    @Test
    public void placeListLoadsPageByPageRelocatesAndReturnsTheTappedOne() throws Exception {
        locateAt("39.9087", "116.3975", "北京市东城区东长安街");
        MapListActivity screen = Robolectric.buildActivity(MapListActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.lv_location_nearby);
        TestBackend.waitFor(() -> rows(list) == 22); // 20 places, header and footer
        // Names start at position 1 because position 0 is the header; position 20 is the last of
        // the twenty places and 21 is the footer.
        assertEquals(Arrays.asList("长安大厦写字楼", "天安商务中心"), names(list, 1, 3));
        assertEquals("宣武门写字楼", names(list, 20, 21).get(0));
        // Clicking the footer asks for the next page, and six more places arrive (22 to 28 rows).
        list.getAdapter().getView(21, null, list).performClick(); // the load-more footer
        TestBackend.waitFor(() -> rows(list) == 28);
        // Positions 21 and 26 are the first and last of the six added places, with the footer
        // moved to 27.
        assertEquals(Arrays.asList("东单写字楼", "金宝街写字楼"), Arrays.asList(names(list, 21, 22).get(0), names(list, 26, 27).get(0)));
        screen.findViewById(R.id.request).performClick();
        // Relocating keeps only the header and footer, two rows, until the first page returns.
        assertEquals(2, rows(list));
        TestBackend.waitFor(() -> rows(list) == 22);
        long t = SystemClock.uptimeMillis(); // a pull down past the header's height refreshes from the first page
        // One down event at y=10 and eleven moves 40 pixels apart up to y=450 make a 440-pixel
        // drag, all at the same timestamp.
        for (int y = 10; y <= 450; y += 40)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        // The up event at the last move's point ends the gesture; the list drops to header and
        // footer straight after.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 450, 0));
        assertEquals(2, rows(list));
        TestBackend.waitFor(() -> rows(list) == 22);
        // With the header at 0, position 3 is the third place, the same office the map test picks.
        list.performItemClick(null, 3, 0);
        Bundle result = shadowOf(screen).getResultIntent().getExtras();
        assertEquals("东城区正义路2号", result.getString("address"));
        assertEquals("116.402424", result.getString("jingdu"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nearbyShopsPageOpensAtTheGivenPoint() {
        Intent intent = new Intent().putExtra("jingdu", "116.3975").putExtra("weidu", "39.9087").putExtra("mapSql", "shop");
        AreaWebActivity screen = Robolectric.buildActivity(AreaWebActivity.class, intent).setup().get();
        assertEquals("附近的店", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The query order jingdu, weidu, sql is pinned down, but the base address is not.
        assertTrue(url, url.endsWith("bMap.jhtml?jingdu=116.3975&weidu=39.9087&sql=shop"));
    }

    @Test
    public void nearbyShopsPageGetsTheWholeQuery() {
        String sql = "name like '%美容%' and level = 'A'";
        Intent intent = new Intent().putExtra("jingdu", "116.3975").putExtra("weidu", "39.9087").putExtra("mapSql", sql);
        AreaWebActivity screen = Robolectric.buildActivity(AreaWebActivity.class, intent).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The value holds spaces, quotes, percent signs and an equals sign; parsing the loaded URL
        // must give it back unchanged.
        assertEquals(sql, android.net.Uri.parse(url).getQueryParameter("sql"));
    }
}
