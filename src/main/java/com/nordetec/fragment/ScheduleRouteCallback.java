/*
 * Receives the route saved by AddRouteTask. A null result leaves the list and the input as they
 * are.
 */
package com.nordetec.fragment;

import android.view.View;

import com.nordetec.callback.ResultCallback;
import com.nordetec.module.Route;

class ScheduleRouteCallback implements ResultCallback<Route> {
    final ScheduleFragment fragment;

    ScheduleRouteCallback(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Route result) {
        if (result != null) {
            fragment.scheduleAdapter.addRoute(result);
            fragment.contentInput.getText().clear();
            fragment.noTaskLayout.setVisibility(View.GONE);
            fragment.pendingTime = 0;
            // switchMode shows empty mode only for 0, so with this count that happens when the
            // adapter reports exactly two items.
            fragment.switchMode(fragment.scheduleAdapter.getItemCount() - 2);
        }
    }
}
