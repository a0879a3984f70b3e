/*
 * Tests the article screens under Robolectric against the test backend: the full article list with
 * paging and refresh, the article detail web page with commenting and sharing, and the comment
 * list and comment detail. Expected values come from backend posts made in the test, and each
 * screen is built from the intent the previous screen started. Sharing is checked through the real
 * WeChat SDK's log output and a Weibo share handler that keeps the last shared message in a static
 * field.
 */
package com.nordetec.activity;

import static com.nordetec.TestBackend.post;
import static com.nordetec.TestBackend.refusedThenSignedInLoadMore;
import static com.nordetec.TestBackend.tapRight;
import static com.nordetec.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.R;
import com.nordetec.TestBackend;
import com.nordetec.module.Article;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// All articles, one article with its comments and shares, and the comment list and detail, each
// screen started from the intent the screen before it sent.
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    /**
     * Unique per test instance, so a comment posted here can be found among older ones.
     */
    private final String tag = "A" + System.nanoTime();

    @Before
    public void signIn() throws Exception {
        // Runs before every test with an account separate from the achievement tests.
        TestBackend.signIn("13800000001");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static JSONArray articles() throws Exception {
        // Page 1 of the article list as the backend returns it, used as the expected rows.
        return new JSONObject(post("param/getArticleList", "pageNum=1")).getJSONObject("data").getJSONArray("list");
    }

    /** What a tap on the first row of the "全部文章" list starts. */
    private static Intent firstArticle() throws Exception {
        AllArticleActivity all = Robolectric.buildActivity(AllArticleActivity.class).setup().get();
        ListView list = (ListView) all.findViewById(R.id.xListView);
        // More than two adapter rows means at least one article has loaded beside the two extra
        // rows the list always carries.
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Position 1 is the first article row.
        list.performItemClick(null, 1, 1);
        return shadowOf(all).getNextStartedActivity();
    }

    @Test
    public void allArticlesPageRefreshAndOpen() throws Exception {
        JSONArray stored = articles();
        AllArticleActivity screen = Robolectric.buildActivity(AllArticleActivity.class).setup().get();
        assertEquals("全部文章", text(screen, R.id.tv_title));
        ListView list = (ListView) screen.findViewById(R.id.xListView);
        // The adapter holds each article of page 1 plus two extra rows.
        waitFor(() -> list.getAdapter().getCount() == stored.length() + 2);
        assertEquals(stored.getJSONObject(0).getString("simpleText"), rowText(list, 1, R.id.fragment_home_page_text));

        screen.onLoadMore();
        // The backend's articles fit on one page, so loading more finds nothing and shows a toast.
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored.length() + 2, list.getAdapter().getCount());
        screen.onRefresh();
        // A refresh resets the page index to 1 and replaces the articles rather than appending, so
        // the count does not double.
        waitFor(() -> screen.pageIndex == 1 && screen.articles.size() == stored.length());
        assertEquals(stored.length() + 2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stored.getJSONObject(0).getInt("id"), open.getIntExtra("id", 0));
        // The open intent carries both the article id and the article object itself.
        assertEquals(stored.getJSONObject(0).getString("title"), ((Article) open.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void aRefusedLoadMoreStopsAndAsksForTheSamePageAgain() throws Exception {
        AllArticleActivity all = Robolectric.buildActivity(AllArticleActivity.class).setup().get();
        // Clears older toasts so the next assertion can only see a toast from this load.
        ShadowToast.reset();
        refusedThenSignedInLoadMore((ListView) all.findViewById(R.id.xListView));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // The refused request left the page index where the retry expects it.
        assertEquals(2, all.pageIndex);

        int id = articles().getJSONObject(0).getInt("id");
        // Adds a comment so the comment list has at least one row to page past.
        post("agent/att/insertNote", "articleId=" + id + "&content=" + tag);
        ArticleCommitListActivity notes = Robolectric.buildActivity(ArticleCommitListActivity.class,
                new Intent().putExtra("articleId", id).putExtra("replyNum", 1)).setup().get();
        ShadowToast.reset();
        refusedThenSignedInLoadMore((ListView) notes.findViewById(R.id.xListView));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, notes.pageIndex);
    }

    @Test
    public void commentOnArticleAppearsInItsCommentListAndDetail() throws Exception {
        ArticleDetailWebActivity screen = Robolectric.buildActivity(ArticleDetailWebActivity.class, firstArticle()).setup().get();
        int id = articles().getJSONObject(0).getInt("id");
        WebView page = (WebView) screen.findViewById(R.id.activity_article_detail_web_web_view);
        // The page URL is the backend base URL plus the article id.
        assertEquals(TestBackend.server().baseUrl() + "html/getArticleInfo?id=" + id, shadowOf(page).getLastLoadedUrl());
        // The web view is set to refuse mixed http and https content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The comment button's text is the reply count, read so the increment can be checked.
        int replies = Integer.parseInt(text(screen, R.id.activity_article_detail_web_commit_list_btn));

        EditText edit = (EditText) screen.findViewById(R.id.activity_article_detail_web_commit_edit);
        // A whitespace-only comment is refused, and the add button stays clickable.
        edit.setText("  ");
        screen.findViewById(R.id.activity_article_detail_web_commit_add_btn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.addCommentButton.isClickable());

        edit.setText(tag);
        screen.findViewById(R.id.activity_article_detail_web_commit_add_btn).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the input and raises the shown reply count by one.
        assertEquals("", edit.getText().toString());
        assertEquals(String.valueOf(replies + 1), text(screen, R.id.activity_article_detail_web_commit_list_btn));
        // The comment must also be stored on the backend.
        assertTrue(post("agent/att/findNote", "articleId=" + id + "&pageNum=1").contains(tag));

        screen.findViewById(R.id.activity_article_detail_web_commit_list_btn).performClick();
        Intent comments = shadowOf(screen).getNextStartedActivity();
        ArticleCommitListActivity list = Robolectric.buildActivity(ArticleCommitListActivity.class, comments).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.xListView);
        waitFor(() -> rows.getAdapter().getCount() > 2);
        // The list title carries the updated reply count.
        assertEquals("评论(" + (replies + 1) + ")", text(list, R.id.tv_title));
        assertEquals(tag, rowText(rows, 1, R.id.item_knowledge_detail_note_content));
        // The row shows the signed-in account's display name.
        assertEquals("张晓", rowText(rows, 1, R.id.item_knowledge_detail_note_name));

        rows.performItemClick(null, 1, 1);
        KnowledgeNoteDetailActivity detail = Robolectric.buildActivity(KnowledgeNoteDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("评论详情", text(detail, R.id.tv_title));
        assertEquals(tag, text(detail, R.id.activity_knowledge_symptom_detail_content));
        assertEquals("张晓", text(detail, R.id.activity_knowledge_symptom_detail_name));
    }

    @Test
    public void shareToWeChatWithoutTheAppAndToWeibo() throws Exception {
        Intent open = firstArticle();
        Article article = (Article) open.getSerializableExtra("article");
        ActivityController<ArticleDetailWebActivity> controller = Robolectric.buildActivity(ArticleDetailWebActivity.class, open).setup();
        ArticleDetailWebActivity screen = controller.get();

        tapRight(screen);
        assertTrue(screen.shareDialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_type_sel_people).performClick();
        assertFalse(screen.shareDialog.isShowing());
        // Without WeChat installed the real SDK refuses the request; the screen stays up.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> "sendReq failed for wechat app signature check failed".equals(l.msg)));
        assertFalse(screen.isFinishing());

        // Cleared so the wait below only sees the share made by this tap.
        WbShareHandler.lastShared = null;
        tapRight(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_type_sel_weibo).performClick();
        waitFor(() -> WbShareHandler.lastShared != null);
        assertEquals(article.getTitle(), WbShareHandler.lastShared.mediaObject.title);
        assertEquals(screen.articleUrl, WbShareHandler.lastShared.mediaObject.actionUrl);
        // A new intent to the screen leads to the success toast checked next.
        controller.newIntent(new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
