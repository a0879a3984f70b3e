/*
 * Launch screen: as task root it goes full screen on a fresh start, shows the welcome layout and
 * requests version info through WelcomeUpdateCallback; otherwise it finishes at once.
 * loginWithToken and delayedStart serve the callbacks, the latter posting WelcomeSplashTask on a
 * Handler one second later.
 */
package com.nordetec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.nordetec.R;
import com.nordetec.api.ApiParams;
import com.nordetec.base.BaseApplication;
import com.nordetec.utils.HttpUtils;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity {
    /**
     * Read by loginWithToken when it builds the login request.
     */
    String token;

    private void loadConfig() {
        HttpUtils.request(ApiParams.getVersionInfoParams(), new WelcomeUpdateCallback(this));
    }

    final void loginWithToken() {
        HttpUtils.request(ApiParams.agentLoginParams(token), new WelcomeLoginCallback(this));
    }

    final void delayedStart() {
        Handler handler = new Handler();
        // The Handler is bound to the looper of the thread that calls this.
        handler.postDelayed(new WelcomeSplashTask(this), 1000);
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the application even when it then finishes.
        getBaseApplication().registerActivity(this);

        // A launch into an existing task finishes right away instead of starting the app again.
        if (!isTaskRoot()) {
            finish();
        } else {
            if (savedInstanceState == null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.activity_welcome);
            loadConfig();
        }
    }
}
