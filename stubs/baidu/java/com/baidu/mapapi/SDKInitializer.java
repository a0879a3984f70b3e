// Stand-in for Baidu's map SDK initialiser: nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty, unlike the real SDK initialisation.
     */
    public static void initialize(Context context) {
    }
}
