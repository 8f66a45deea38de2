/*
 * Stand-in for the ad service that the app's screens call. It is not that service: it shows no
 * ad, loads nothing and leaves the ad layouts empty, so the screens run without one.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    /** Shows no ad in the dashboard's ad layout. */
    public static void showContentAd(Activity activity, LinearLayout adLayout) {
    }

    /** Loads no ad into the photo index's ad layout. */
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }

    /** Shows no ad at the given placement. */
    public static void showAds(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
    }

    /** There is no ad state to refresh. */
    public static void update() {
    }
}
