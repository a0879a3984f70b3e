/*
 * Drives the knowledge screens under Robolectric against the test backend, signed in before each
 * test. The topic list with its symptom grids leads into a symptom's article list and then to an
 * article's detail. A symptom's detail shows a note written on the add-note screen once it is
 * handed that screen's result, while a blank note keeps the form open. The symptom's article page
 * is also shared to Weibo. Each screen is built from the Intent the previous one started, read
 * back through shadowOf, so the tests follow the order the app's own navigation takes.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.Symptom;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Knowledge topics, a topic's articles, a symptom's detail, notes and its shared article page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /**
     * Signs in with one fixed phone number before every test; later assertions on author names and
     * loaded lists rely on that account.
     */
    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("13800000001");
    }

    /**
     * Reads the text of the TextView with this id inside a row; if the id is absent, findViewById
     * returns null and the call fails with a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks a symptom up by name and takes the first entry of the reply's data array, so the name
     * must match at least one symptom or getJSONObject(0) throws; fromJson turns it into the model
     * the detail screen receives as its symptom extra.
     */
    private static Symptom symptom(String name) throws Exception {
        JSONObject s = new JSONObject(post("agent/att/findAdminSymptom", "symptomName=" + encode(name))).getJSONArray("data").getJSONObject(0);
        return Symptom.fromJson(s.toString());
    }

    @Test
    public void topicsShowTheirSymptomsAndASymptomItsArticles() throws Exception {
        final KnowledgeListActivity topics = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        // The count is polled rather than checked once because the topics arrive after setup
        // returns; two topics are expected.
        waitFor(() -> topics.adapter.getCount() == 2);
        ListView list = topics.findViewById(R.id.activity_knowledge_list_xListView);
        // Rows are built straight from the adapter with no convertView, so each call inflates a
        // fresh row instead of relying on what the ListView has laid out.
        View row = topics.adapter.getView(0, null, list);
        assertEquals("面部护理", text(row, R.id.item_knowledge_list_symptom_name));
        GridView grid = row.findViewById(R.id.item_knowledge_list_symptom_gv);
        // Position 1 of the nested grid is checked by name, while position 0 is the symptom tapped
        // next, whose name the article list shows as its title.
        assertEquals("色斑", text(grid.getAdapter().getView(1, null, grid), R.id.item_knowledge_symptom_list_name));
        // A null view still fires the grid's item listener, and the shadow records the started
        // Intent instead of launching anything.
        grid.performItemClick(null, 0, 0);

        final KnowledgeArticleListActivity articles = Robolectric.buildActivity(KnowledgeArticleListActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        waitFor(() -> articles.articles.size() == 1);
        assertEquals("痤疮", ((TextView) articles.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("控油、清洁与饮食", text(articles.adapter.getView(0, null, articles.listView), R.id.fragment_home_page_text));
        // The list's click positions run one ahead of the articles list, so position 1 is article
        // 0, whose id the detail Intent must carry.
        articles.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(articles).getNextStartedActivity();
        assertEquals(ArticleDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // getId is cast to int so both sides compare as int, matching getIntExtra with its default
        // of 0.
        assertEquals((int) articles.articles.get(0).getId(), detail.getIntExtra("id", 0));
    }

    @Test
    public void aRefusedLoadMoreOfASymptomsArticlesStopsAndAsksForTheSamePageAgain() throws Exception {
        KnowledgeListActivity topics = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        waitFor(() -> topics.adapter.getCount() > 0);
        View topic = topics.adapter.getView(0, null, topics.findViewById(R.id.activity_knowledge_list_xListView));
        ((GridView) topic.findViewById(R.id.item_knowledge_list_symptom_gv)).performItemClick(null, 0, 0);
        KnowledgeArticleListActivity articles = Robolectric.buildActivity(KnowledgeArticleListActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        // The helper makes the article list attempt a load-more while refused and again once
        // signed in; the page field is checked afterwards, so a refused request that moved the
        // counter shows up here.
        TestBackend.refusedThenSignedInLoadMore(articles.listView);
        assertEquals(2, articles.page);
    }

    @Test
    public void aNoteWrittenOnASymptomShowsInItsDetail() throws Exception {
        Symptom symptom = symptom("色斑");
        final KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                new Intent().putExtra("symptom", symptom)).setup().get();
        // The content text is only read after knowledge is set, that is, once the detail has
        // loaded.
        waitFor(() -> detail.knowledge != null);
        assertEquals("皮肤色素沉着，日晒后加重。", ((TextView) detail.findViewById(R.id.activity_knowledge_detail_content)).getText().toString());
        final ListView notes = detail.findViewById(R.id.activity_knowledge_detail_listView);
        // Recording the count first lets the later wait expect exactly one more row, whatever
        // notes earlier runs left behind.
        final int before = notes.getAdapter().getCount();

        detail.findViewById(R.id.activity_knowledge_detail_add_commit_btn).performClick();
        // The add button starts the note screen for a result; this same Intent builds that screen
        // and is later used to deliver its result back.
        Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
        final AddKnowledgeNoteActivity add = Robolectric.buildActivity(AddKnowledgeNoteActivity.class, write).setup().get();
        // nanoTime makes the note unique, so the top row can be matched to this run's note.
        String note = "防晒" + System.nanoTime();
        ((EditText) add.findViewById(R.id.activity_add_knowledge_note_content)).setText(note);
        tapRight(add);
        // The note screen finishing marks the post as done; the success toast is read only after
        // that.
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not pass results back by itself, so the detail is given RESULT_OK for
        // the Intent it started, after which its notes are expected to reload.
        shadowOf(detail).receiveResult(write, Activity.RESULT_OK, new Intent());
        waitFor(() -> ((ListView) detail.findViewById(R.id.activity_knowledge_detail_listView)).getAdapter().getCount() == before + 1);
        ListView shown = detail.findViewById(R.id.activity_knowledge_detail_listView);
        // Row 0 is expected to be the newest note, with the signed-in fixture account as its
        // author.
        View row = shown.getAdapter().getView(0, null, shown);
        assertEquals(note, text(row, R.id.item_knowledge_detail_note_content));
        assertEquals("张晓", text(row, R.id.item_knowledge_detail_note_name));
    }

    @Test
    public void anEmptyNoteIsRefused() throws Exception {
        Symptom symptom = symptom("痤疮");
        // Only the symptom id goes into the Intent; the note screen is built without a full
        // Symptom.
        AddKnowledgeNoteActivity add = Robolectric.buildActivity(AddKnowledgeNoteActivity.class,
                new Intent().putExtra("symptomId", (int) symptom.getSymptomId())).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_knowledge_note_content)).setText("  ");
        // Two spaces count as empty: the screen shows the fill-in toast, stays open and leaves its
        // submit button enabled for another try.
        tapRight(add);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.tv_righticon).isEnabled());
    }

    @Test
    public void theSymptomArticlePageIsSharedToWeibo() throws Exception {
        Symptom symptom = symptom("痤疮");
        final KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                new Intent().putExtra("symptom", symptom)).setup().get();
        waitFor(() -> detail.knowledge != null);
        detail.findViewById(R.id.activity_knowledge_detail_web_ly).performClick();
        final KnowledgeSymptomArticleDelWeb web = Robolectric.buildActivity(KnowledgeSymptomArticleDelWeb.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("痤疮", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.common_web_web_view)).getLastLoadedUrl();
        // Checked by suffix so only the path and the symptom's id are pinned down, not the host.
        assertTrue(url, url.endsWith("html/getSymptomInfo?id=" + symptom.getSymptomId()));

        // lastShared is static, so it is cleared first and the later wait cannot pass on a value
        // left by another test.
        WbShareHandler.lastShared = null;
        tapRight(web);
        assertTrue(web.shareDialog.isShowing());
        web.shareDialog.findViewById(R.id.dialog_share_type_sel_weibo).performClick();
        // Picking Weibo closes the dialog before the share is made.
        assertFalse(web.shareDialog.isShowing());
        waitFor(() -> WbShareHandler.lastShared != null);
        // The shared item must carry the same URL the web view loaded and the symptom's name as
        // its title.
        assertEquals(url, WbShareHandler.lastShared.mediaObject.actionUrl);
        assertEquals("痤疮", WbShareHandler.lastShared.mediaObject.title);
    }
}
