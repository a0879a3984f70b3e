/*
 * On click, opens the login screen with the bottom transition and finishes the splash, so Back
 * does not return to it.
 */
package com.nordetec.activity;

import android.view.View;

import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

class SplashClickListener implements View.OnClickListener {
    final AcSplash splash;

    SplashClickListener(AcSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.startActivity(splash, LoginActivity.class);
        AppUtil.applyBottomTransition(splash);
        splash.finish();
    }
}
