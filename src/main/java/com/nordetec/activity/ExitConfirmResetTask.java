/*
 * Timer task that clears the static MainActivity.exitConfirmPending flag when it fires, running on
 * the Timer's own thread.
 */
package com.nordetec.activity;

import java.util.TimerTask;

class ExitConfirmResetTask extends TimerTask {

    final MainActivity activity;

    ExitConfirmResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitConfirmPending = false;
    }
}
