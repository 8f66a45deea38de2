/*
 * Checks through PackageManager queries which wallpaper routes this device offers, and opens the
 * system picker; the queries use the app instance from MivorioApplication.
 */
package com.mivorio.dev672710.app701255;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * How a photo becomes the wallpaper where no app takes it through the "set as" chooser.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** Whether some app takes an image through ACTION_ATTACH_DATA, the "set as" chooser. */
    public static boolean isAttachSupported() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether the system has a wallpaper picker, the fallback when no app takes the chooser. */
    public static boolean canPickWallpaper() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Opens the system's wallpaper picker. */
    public static void pickWallpaper(Activity activity) {
        // Throws ActivityNotFoundException when no picker exists; canPickWallpaper tells
        // beforehand.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        PackageManager packageManager = MivorioApplication.getInstance().getPackageManager();
        // Flags 0 lists every matching activity; an empty list means nothing would handle the
        // intent.
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
