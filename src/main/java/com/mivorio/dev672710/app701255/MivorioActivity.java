/*
 * Gives every screen one creation order: theme, platform setup, access check, content view, then
 * whatever the subclass adds after calling super. Subclasses shape it through hooks: getThemeStyle
 * and isDetailActivity pick the theme, setContentLayout sets the views, matchesOption or
 * checkPolicy gate entry, and isMainActivity decides the Up arrow in initToolbar. Menu items go to
 * OptionsMenuActions first.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate applies the screen's theme, closes the screen when its
 * access requirement is refused, and sets its content view. The access check stands under two
 * names (checkPolicy and matchesOption); a screen overrides either.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides whether a screen's access requirement is met. Only "none" passes: nothing in the app
     * grants any other requirement.
     */
    public static class ActivityPolicy {
        /**
         * A null requirement fails too, since the literal is the receiver of equals.
         */
        public boolean check(Activity activity, String requirement) {
            return "none".equals(requirement);
        }
    }

    /** The same rule as ActivityPolicy, under the name the photo viewer uses. */
    public static class OptionMatcher extends ActivityPolicy {
        public boolean matches(Activity activity, String requirement) {
            return check(activity, requirement);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is already in force when the window and its views
        // are made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // finish only marks the screen to close; onCreate carries on, and a subclass's code after
        // super still runs.
        if (!checkPolicy()) {
            finish();
        }
        // Set even when the screen closes, so that the subclass's onCreate still finds its views.
        setContentLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared handler gets the item first; only items it declines reach AppCompat's own
        // handling.
        return OptionsMenuActions.handleItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected boolean checkPolicy() {
        return matchesOption();
    }

    /** A screen that names no requirement is open. */
    protected boolean matchesOption() {
        return true;
    }

    protected int getThemeStyle() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isMainActivity() {
        return false;
    }

    protected String getActivityTypeName() {
        return getClass().getSimpleName();
    }

    /** The app's screens, as class names relative to the package. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected void setContentLayout() {
    }

    /** The action bar shows the screen's title, and an Up arrow unless this is the main screen. */
    protected void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    /** Screens that show ads reload them here. */
    public void refreshAds() {
    }
}
