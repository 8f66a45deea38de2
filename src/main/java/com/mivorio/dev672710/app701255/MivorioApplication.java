/*
 * Stores itself in a static field at creation, the app-wide Context that DeviceChecks and
 * WallpaperHelper read.
 */
package com.mivorio.dev672710.app701255;

import android.app.Application;

/**
 * The app's Application. Keeps the running instance so that code without a Context of its own,
 * such as FileAssetProvider's error messages and DeviceChecks, can reach the app's resources.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
    }
}
