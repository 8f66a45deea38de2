/*
 * Holds the menu logic every screen shares and a lookup of a screen's position in the app's screen
 * list.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Options menu handling shared by the app's screens.
 */
public final class OptionsMenuActions {

    private OptionsMenuActions() {
    }

    /**
     * The index of the activity in the app's screen list (activity_000_classes), or -1 if it is
     * not listed.
     */
    public static int getActivityIndex(Activity activity) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        // The runtime class is matched, so a subclass counts only under its own name; with
        // repeated entries the first wins.
        String rawName = activity.getClass().getName();
        for (int i = 0; i < classNames.length; i++) {
            if (rawName.equals(activity.getPackageName() + '.' + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Handles the items every screen shares: Up goes back. Returns true only for an item it
     * handled.
     */
    public static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With nothing else to pop, going back finishes the screen, which is how Up leaves it.
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
