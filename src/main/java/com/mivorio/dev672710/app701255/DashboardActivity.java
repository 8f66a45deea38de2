/*
 * Base screen for dashboard activities built on the recycler activity, where subclasses decide
 * whether the action bar is hidden and whether a content ad is shown. When the action bar stays
 * visible, creation finds this activity's position in getActivityClasses() by comparing full class
 * names. Every creation then refreshes ads through AdHelper. The options menu adds a share item
 * that launches a share intent, and other selections go to OptionsMenuActions before falling back
 * to the parent.
 */
package com.mivorio.dev672710.app701255;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    protected abstract boolean showsAds();
    protected abstract boolean shouldHideActionBar();

    private ImageView headerImage;
    // The index of this activity in the array returned by getActivityClasses(),
    // or -1 if it has not been determined or was not found.
    int currentIndex = -1;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        if(shouldHideActionBar()) {
            ActionBar supportActionBar = getSupportActionBar();
            if(supportActionBar != null) {
                supportActionBar.hide();
            }
        } else {
            // Skipped when the index is already known, so the lookup runs at most once per
            // instance.
            if(currentIndex == -1) {
                // Look up the index of this activity by matching its class name against
                // the array our parent returns.
                int index = -1;
                String[] activityClasses = getActivityClasses();
                String rawName = getClass().getName();
                // Array entries are relative to the package, so in package p the entry "Home"
                // matches the class named "p.Home".
                String prefix = getPackageName() + '.';

                for(int i = 0; i < activityClasses.length; i++) {
                    String className = prefix + activityClasses[i];
                    if(rawName.equals(className)) {
                        index = i;
                        break;
                    }
                }
                // Stays -1 when no entry matches.
                currentIndex = index;
            }

        }

        if(showsAds()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdHelper.showContentAd(this, contentAdLayout);
        }
        // Runs whether or not this screen shows an ad.
        AdHelper.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the header's image and background drawables and the reference itself, so nothing
        // keeps them alive after the activity is gone.
        if(headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after the menu resource is inflated, and always shown as an action in the
        // bar.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if(shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));

            return true;
        } else if(!OptionsMenuActions.handleItem(this, item)) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }
}
