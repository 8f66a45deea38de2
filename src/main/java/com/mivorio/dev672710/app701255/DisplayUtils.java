/*
 * Gives grid code two display facts: whether columns should track the list's own width, and the
 * display's pixel width.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.os.Build;

/**
 * Display measurements for laying out grids.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Whether a grid should fit its column count to its own width. From API 24 an app can run in
     * multi-window mode, where a list may be narrower than the display.
     */
    public static boolean useAdaptiveColumns(Context context) {
        // The context goes unused: the answer depends only on the API level, true from API 24 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The display's width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
