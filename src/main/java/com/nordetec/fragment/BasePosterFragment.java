/*
 * Support-library fragment that exposes a poster view through getPosterView; the field starts as
 * null.
 */
package com.nordetec.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BasePosterFragment extends Fragment {
    private View posterView = null;

    public View getPosterView() {
        return posterView;
    }
}
