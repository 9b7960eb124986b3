package com.torlavio.sdk.utils;

import android.view.ViewGroup;

public class MARGgUtils {

    /**
     * Empties the ad container of its views; the container itself stays where it is, for the next
     * ad view.
     */
    public static void destroySelf(ViewGroup group) {
        // An already empty group is left as it is.
        group.removeAllViews();
    }
}
