/*
 * Launches an intent from the given activity; the dashboard's entries open their screens through
 * it.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
