/*
 * Drives the dashboard under Robolectric: the grid lists every screen in activity_000_classes, a
 * tap starts the matching screen, the share item starts a chooser, and a screen with an ungranted
 * requirement closes in onCreate.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void listsTheScreensAndATapOpensOne() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // Runs posted work so the RecyclerView lays out its children before they are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = dashboard.findViewById(R.id.recycler);
        String[] screens = dashboard.getResources().getStringArray(R.array.activity_000_classes);
        // Child count equals the entry count only while every entry fits in the test display.
        assertEquals(screens.length, list.getChildCount());

        TextView entry = (TextView)list.getChildAt(0);
        // The title is the manifest label of the first entry's activity.
        assertEquals(dashboard.getString(R.string.Gallery180000_activity_title), entry.getText().toString());
        entry.performClick();
        // The shadow records the intent ScreenHolder.onClick passed to startActivity instead of
        // launching it.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery180000.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheApp() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getString(R.string.app_name)));
    }

    /** A screen whose access requirement nothing in the app grants. */
    public static class RestrictedScreen extends MivorioActivity {
        @Override
        protected boolean matchesOption() {
            // Any requirement other than "none" fails ActivityPolicy, so checkPolicy returns false
            // and MivorioActivity.onCreate calls finish.
            return new MivorioActivity.OptionMatcher().matches(this, "subscribers");
        }
    }

    @Test
    public void aScreenWhoseRequirementIsNotGrantedCloses() {
        assertTrue(Robolectric.setupActivity(RestrictedScreen.class).isFinishing());
    }
}
