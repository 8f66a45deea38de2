/*
 * Answers whether setting a wallpaper is off-limits here by asking WallpaperManager through the
 * app instance, so MivorioApplication.onCreate must have run first.
 */
package com.mivorio.dev672710.app701255;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What this device lets the app do, asked of the platform.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * Whether this device does not let the app set a wallpaper: it has no wallpaper (API 23), or
     * the user may not change it (API 24).
     */
    public static boolean isWallpaperBlocked() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Each check runs only from the API level that added its method; below API 23 neither runs
        // and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager.isWallpaperSupported()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed();
    }
}
