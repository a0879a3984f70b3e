/*
 * Robolectric tests of the start-up path: the welcome screen's update offer and its routing to the
 * main or login screen, a wrong login code, the second login screen, leaving with two back
 * presses, and an ended session. The test backend is started before each test. The stub.version
 * property set by the update test is cleared after each test, so no other test sees it.
 */
package com.nordetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.nordetec.R;
import com.nordetec.StartAppTest;
import com.nordetec.TestBackend;
import com.nordetec.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.server();
    }

    @After
    public void noUpdate() {
        System.clearProperty("stub.version");
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        // With this property set, the welcome screen is expected to offer an update dialog.
        System.setProperty("stub.version", "99");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The dialog appears asynchronously, so the test waits for it before checking its title.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void savedSessionLogsStraightIn() throws Exception {
        // Once signed in, the welcome screen's next screen must be the main screen.
        TestBackend.signIn(StartAppTest.PHONE);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(StartAppTest.next(welcome) instanceof MainActivity);
    }

    @Test
    public void laterStartsGoStraightToLogin() throws Exception {
        // Once the splash has been marked as shown, the welcome screen goes to login instead.
        AppPreferences.markSplashShown();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(StartAppTest.next(welcome) instanceof LoginActivity);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(StartAppTest.PHONE);
        login.findViewById(R.id.login_send_code).performClick();
        // Waits for the code-sent toast so the wrong code is submitted only after sending
        // succeeded.
        TestBackend.waitFor(() -> "验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_code)).setText("not-the-code");
        login.findViewById(R.id.login_submit).performClick();
        // Waits until that toast is replaced. The new one must be the server's message mentioning
        // the code, and no screen may be started.
        TestBackend.waitFor(() -> !"验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void otherLoginScreenLogsInToo() throws Exception {
        assertTrue(StartAppTest.logIn(Robolectric.buildActivity(LoginActivityN.class).setup().get()) != null);
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        TestBackend.signIn(StartAppTest.PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit hint and leaves the screen open. The second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void endedSessionAsksToLogInAgain() throws Exception {
        // With an expired token, the main screen must show a sign-in dialog. Its login button
        // starts LoginActivity and finishes the main screen.
        AppPreferences.setToken("expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_notify_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
