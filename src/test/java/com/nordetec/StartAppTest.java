/*
 * Drives the app under Robolectric the way a user would: the welcome screen, the intro pages, the
 * code login, then the four tabs of the main screen. next waits for a screen to start another and
 * builds that one from the same Intent, so each step goes through the app's own navigation. show
 * and print write every visible text of a screen to standard output. logIn reads from TestBackend
 * the code the server sent to the number.
 */
package com.nordetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordetec.activity.AcSplash;
import com.nordetec.activity.BrokerHomePageFragment;
import com.nordetec.activity.LoginActivity;
import com.nordetec.activity.MainActivity;
import com.nordetec.activity.WelcomeActivity;
import com.nordetec.fragment.BrokerDiscoveryFragment;
import com.nordetec.fragment.BrokerFilesFragment;
import com.nordetec.fragment.BrokerMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user does, from the launcher's WelcomeActivity against the backend
 * stand-in, and prints each screen it reaches with its visible texts:
 * mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * The number logIn types, and whose sent code is read back from the server.
     */
    public static final String PHONE = "13800000001";

    /** The screen that the given one starts next, started as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next(final Activity screen) throws Exception {
        // A screen may start the next only after a reply arrives, so the main looper runs until a
        // start is queued.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The class comes from the Intent's component name, so the new screen is built with its
        // real type and the Intent's extras.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(type, intent).setup().get());
    }

    public static <T extends Activity> T show(T screen) {
        print(screen, screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(Object shown, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + shown.getClass().getSimpleName() + "]" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone views and all their children are skipped, so only what a user would see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, which shows what the user is asked to type.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(" | ").append(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Logs in on the login screen with the code that the stand-in sent; returns the main screen. */
    public static MainActivity logIn(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        // Clearing toasts first makes sure the toast waited for below comes from this send.
        ShadowToast.reset();
        login.findViewById(R.id.login_send_code).performClick();
        TestBackend.waitFor(() -> "验证码已发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_code)).setText(TestBackend.server().lastCode(PHONE));
        login.findViewById(R.id.login_submit).performClick();
        return (MainActivity) next(login);
    }

    @Test
    public void firstStartShowsTheIntroThenLogsInToTheTabs() throws Exception {
        // Starts the server and points the app at it before any screen can build a request.
        TestBackend.server();
        Activity welcome = show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        AcSplash splash = (AcSplash) next(welcome);
        ViewPager pages = splash.findViewById(R.id.splash_viewpager);
        // Goes to the intro page at index 3, then clicks every pager child with a click listener;
        // next below expects that to open the login screen.
        pages.setCurrentItem(3);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
            }
        }
        MainActivity main = logIn((LoginActivity) next(splash));
        int[] tabs = {R.id.homepage, R.id.customer, R.id.application, R.id.me};
        Class<?>[] fragments = {BrokerHomePageFragment.class, BrokerFilesFragment.class, BrokerDiscoveryFragment.class, BrokerMeFragment.class};
        // Going from the last tab back to the first means each click moves the pager away from the
        // page just checked.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // A condition that always holds still runs the looper once, letting the tab switch and
            // any posted work finish.
            TestBackend.waitFor(() -> true);
            int page = ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem();
            assertEquals(i, page);
            // Finds the page's fragment by its android:switcher:pagerId:position tag, the form the
            // support library's pager adapter gives its pages.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + page);
            assertEquals(fragments[i], shown.getClass());
            print(shown, shown.getView());
        }
    }
}
