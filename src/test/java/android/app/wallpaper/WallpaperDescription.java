/*
 * Test class path only. Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, and the Android 15 (SDK 35) runtime that the tests run on lacks it, so
 * WallpaperManager could not load. This empty class lets it load; nothing calls it.
 */
package android.app.wallpaper;

/**
 * Needs no members: the class only has to be found by name when the shadow's signatures are
 * loaded.
 */
public final class WallpaperDescription {
}
