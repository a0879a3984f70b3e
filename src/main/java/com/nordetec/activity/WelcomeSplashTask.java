/*
 * Runnable that leaves the welcome screen. A returning user goes to LoginActivity and a first
 * launch goes to AcSplash, each with the forward transition, and the welcome activity is finished
 * afterwards.
 */
package com.nordetec.activity;

import com.nordetec.utils.AppPreferences;
import com.nordetec.utils.AppUtil;
import com.nordetec.utils.IntentUtils;

class WelcomeSplashTask implements Runnable {

    final WelcomeActivity activity;

    WelcomeSplashTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
         // 判断是否第一次启动App
         if (AppPreferences.hasLaunchedBefore()) {
             // AppPreferences.hasLaunchedBefore picks the branch; both branches run the same
             // start, transition and finish sequence.
             IntentUtils.startActivity(activity, LoginActivity.class);
             AppUtil.applyForwardTransition(activity);
             activity.finish();
         } else {
             IntentUtils.startActivity(activity, AcSplash.class);
             AppUtil.applyForwardTransition(activity);
             activity.finish();
         }
    }
}
