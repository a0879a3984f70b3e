/*
 * Exercises custom views inside a bare Activity: XListView's pull-to-refresh header and load-more
 * footer, EmptyLayout's states, TagListView's checking, and WheelView's range and change events.
 * Each view is set as the content view, and the main looper is idled so layout and posted work run
 * before the test acts. Listeners append short strings to calls, and the tests assert the exact
 * sequence. Touch gestures are built with MotionEvent.obtain at x=100 and dispatched straight to
 * the view.
 */
package com.nordetec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.view.wheel.WheelView;
import com.nordetec.view.wheel.wheel.adapter.ArrayWheelAdapter;
import com.nordetec.view.widget.Tag;
import com.nordetec.view.widget.TagListView;
import com.nordetec.view.widget.TagView;
import com.nordetec.view.xlist.XListView;
import com.nordetec.view.xlist.XListViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new instance for each test method, so calls starts empty in every test.
     */
    private final List<String> calls = new ArrayList<String>();

    private <V extends View> V show(V view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        // The event came from MotionEvent's pool, so it is recycled once it has been dispatched.
        e.recycle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Two rows and a listener that logs refresh and more; idling again lets the rows and footer
     * attach before any tap.
     */
    private XListView list() {
        XListView list = show(new XListView(activity, null));
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setXListViewListener(new XListViewListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * The click goes to the parent of xlistview_footer_content, not to the content view itself.
     */
    private static void tapFooter(XListView list) {
        ((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
    }

    @Test
    public void xlistLoadsMoreOnceUntilStoppedAndNotWhenDisabled() {
        XListView list = list();
        View footer = list.findViewById(R.id.xlistview_footer_content);
        tapFooter(list);
        // Only one more is logged for two taps: a tap while loading is ignored.
        tapFooter(list);
        assertEquals(Arrays.asList("more"), calls);
        assertEquals("正在加载...", text(list, R.id.xlistview_footer_hint));
        list.stopLoadMore();
        assertEquals("点击加载更多", text(list, R.id.xlistview_footer_hint));
        // After stopLoadMore a tap loads again. Disabling pull-load then hides the footer, so the
        // last tap adds nothing.
        tapFooter(list);
        list.setPullLoadEnable(false);
        tapFooter(list);
        assertEquals(Arrays.asList("more", "more"), calls);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void xlistPullPastHeaderRefreshesAndStopRefreshShowsTime() {
        XListView list = list();
        list.setNoRefreshTime();
        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Moves from 50 to 450 in steps of 40 pull the header well down, and the release must
        // start exactly one refresh.
        for (int y = 50; y <= 450; y += 40)
            touch(list, MotionEvent.ACTION_MOVE, y);
        touch(list, MotionEvent.ACTION_UP, 450);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals("正在刷新...", text(list, R.id.xlistview_header_hint));
        // A footer tap while refreshing must not load more.
        tapFooter(list);
        assertEquals("no load-more while refreshing", Arrays.asList("refresh"), calls);
        list.stopRefresh();
        assertEquals("下拉刷新", text(list, R.id.xlistview_header_hint));
        assertTrue(text(list, R.id.xlistview_header_time).startsWith("上次刷新 "));
        assertEquals(0, list.findViewById(R.id.xlistview_header_content).getLayoutParams().height);
    }

    @Test
    public void emptyLayoutStatesAndRetryOnlyOnErrorOrNoData() {
        EmptyLayout empty = show(new EmptyLayout(activity, null));
        empty.setOnLayoutClickListener(v -> calls.add("retry"));
        View progress = empty.findViewById(R.id.empty_layout_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A click in the loading state must not call the listener; the two retries come from the
        // network-error and no-data states.
        empty.performClick();
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("网络异常，点击重新加载", text(empty, R.id.empty_layout_text));
        empty.performClick();
        // Set before NODATA, this text replaces the default no-data message.
        empty.setNoDataContent("暂无客户");
        empty.setErrorType(EmptyLayout.NODATA);
        assertEquals("暂无客户", text(empty, R.id.empty_layout_text));
        empty.performClick();
        empty.setErrorType(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Arrays.asList("retry", "retry"), calls);
    }

    private static Tag tag(String title) {
        Tag tag = new Tag();
        tag.setTitle(title);
        return tag;
    }

    @Test
    public void tagListTogglesCheckedTagsOnlyWhenCheckable() {
        TagListView tags = show(new TagListView(activity, null));
        tags.setOnTagCheckedChangedListener((view, tag) -> calls.add(tag.getTitle() + tag.isChecked()));
        tags.setOnTagClickListener((view, tag) -> calls.add("click " + tag.getTitle()));
        List<Tag> list = Arrays.asList(tag("A"), tag("B"));
        // B starts checked, so its click turns it off and logs Bfalse.
        list.get(1).setChecked(true);
        // With checkable set to true, a click flips the tag's flag. The checked-changed event
        // comes before the click event, as the logged order shows.
        tags.setTags(list, true);
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertTrue(list.get(0).isChecked());
        assertFalse(list.get(1).isChecked());
        assertEquals(Arrays.asList("Atrue", "click A", "Bfalse", "click B"), calls);
        // Without the flag, a click on A, which is already checked, leaves both the view and the
        // tag checked.
        tags.setTags(list);
        tags.getChildAt(0).performClick();
        assertTrue(((TagView) tags.getChildAt(0)).isChecked());
        assertTrue(list.get(0).isChecked());
    }

    @Test
    public void wheelKeepsCurrentItemInRangeAndReportsChanges() {
        WheelView wheel = show(new WheelView(activity, null));
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "a", "b", "c", "d", "e", "f" }));
        wheel.addChangingListener((w, oldValue, newValue) -> calls.add(oldValue + ">" + newValue));
        // Setting the same index again logs nothing, and 99 is clamped to the last index, 5, which
        // gives 0>2 and then 2>5.
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(99);
        assertEquals(5, wheel.getCurrentItem());
        // A 100 px downward drag in 10 px steps moves to earlier items. The first change is 5>4,
        // and the last logged change names the item the wheel stops on.
        touch(wheel, MotionEvent.ACTION_DOWN, 100);
        for (int y = 110; y <= 200; y += 10)
            touch(wheel, MotionEvent.ACTION_MOVE, y);
        touch(wheel, MotionEvent.ACTION_UP, 200);
        assertTrue("dragging down moves to earlier items", wheel.getCurrentItem() < 5);
        assertEquals(Arrays.asList("0>2", "2>5", "5>4"), calls.subList(0, 3));
        assertTrue(calls.get(calls.size() - 1).endsWith(">" + wheel.getCurrentItem()));
    }
}
