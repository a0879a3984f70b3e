package com.nordetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.base.DebouncedClickListener;

import com.nordetec.stubserver.StubServer;
import com.nordetec.utils.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/**
 * The backend stand-in for the tests: started once on a free port of 127.0.0.1, with the app's
 * setting pointed at it. Call server() before the app builds its first request.
 */
public class TestBackend {

    private static StubServer server;

    /**
     * synchronized, so only one server is started.
     */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, and baseUrl carries it.
            server = StubServer.start(0);
            // The app reads its server address from this property, so it must be set before the
            // first request.
            System.setProperty("nordetec.base.url", server.baseUrl());
        }
        return server;
    }

    /** Logs the agent in at the server as the login screen does, and keeps the session where the app reads it. */
    public static void signIn(String phone) throws Exception {
        // The same three calls as the login screen, in order; the code checked is the last one the
        // server sent to this phone.
        post("index/sendValidMessage", "telephone=" + phone);
        post("index/checkValidMessage", "telephone=" + phone + "&validCode=" + server().lastCode(phone));
        JSONObject user = new JSONObject(post("index/agentLogin", "telephone=" + phone)).getJSONObject("data");
        // Saved where the app reads them, so later requests carry the token.
        AppPreferences.setToken(user.getString("token"));
        AppPreferences.setUserId(user.getInt("userId"));
    }

    /** Posts a form to the server with the saved token, as the app does; returns the reply text. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // The token header is sent only when one is saved.
        String token = AppPreferences.getToken();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    public static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Runs the main looper, its clock too, until done holds (a reply has been handled), for at most ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Queued work runs once even when done already holds.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            // Fails after ten seconds instead of hanging.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping gives the server thread time to answer. Advancing the looper clock 100 ms
            // also runs delayed posts.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the title bar's right action as a user does, from a cleared last-click time of the shared debounce. */
    public static void tapRight(Activity screen) throws Exception {
        Field last = DebouncedClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A static field, so there is no target object. Zero lets the next click pass whatever the
        // time.
        last.setLong(null, 0);
        screen.findViewById(R.id.tv_righticon).performClick();
    }

    /**
     * Taps a list's load-more footer with a token the server refuses and checks that the footer
     * stops; then taps it again signed in, and returns once that reply has been handled.
     */
    public static void refusedThenSignedInLoadMore(ListView list) throws Exception {
        // More than header and footer means the first page has loaded.
        waitFor(() -> list.getAdapter().getCount() > 2);
        // The last adapter row is the footer.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        String token = AppPreferences.getToken();
        // A new dialog marks that the refused reply has been handled.
        Dialog before = ShadowDialog.getLatestDialog();
        AppPreferences.setToken("x");
        footer.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // After the refusal, the footer is back to its idle hint.
        assertEquals("点击加载更多", hint.getText().toString());
        // The saved token is put back before the second tap.
        AppPreferences.setToken(token);
        footer.performClick();
        waitFor(() -> !"正在加载...".equals(hint.getText().toString()));
    }
}
