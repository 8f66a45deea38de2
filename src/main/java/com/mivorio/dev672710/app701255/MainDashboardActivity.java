/*
 * Picks the dashboard variant with ads on and the action bar kept, by answering
 * DashboardActivity's two hooks.
 */
package com.mivorio.dev672710.app701255;

/**
 * The launcher screen: the dashboard, with its action bar and its ad layout.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean showsAds() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }
}
