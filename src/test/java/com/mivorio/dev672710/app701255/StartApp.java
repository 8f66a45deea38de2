/*
 * Drives the dashboard activity through Robolectric's full create, start and resume sequence,
 * drains the main looper, then prints the action bar title and the text of each row the recycler
 * currently holds as a child view.
 */
package com.mivorio.dev672710.app701255;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does, from its real manifest, resources and assets, and prints
 * what its first screen shows. Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        ShadowLooper.idleMainLooper();
        System.out.println("== " + dashboard.getSupportActionBar().getTitle() + " ==");
        RecyclerView screens = dashboard.findViewById(R.id.recycler);
        // Only rows laid out as child views are printed, not every adapter item, and each child is
        // cast to TextView, so a row of any other view type throws.
        for (int i = 0; i < screens.getChildCount(); i++) {
            System.out.println("  [" + ((TextView)screens.getChildAt(i)).getText() + "]");
        }
    }
}
