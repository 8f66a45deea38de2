/*
 * Makes a plain-text share of the app's name and store link, wrapped in a system chooser titled
 * with share_using.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intent that shares the app itself.
 */
public final class ShareIntentFactory {

    private ShareIntentFactory() {
    }

    /** A chooser that sends the app's name and its market link as text. */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + " market://details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
