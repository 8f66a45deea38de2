/*
 * Robolectric tests of the gallery's set-as-wallpaper and share actions, and of the content
 * provider that serves photos to other apps. Each test opens the photo index (Gallery180000) or
 * the viewer (Gallery180000_Content, through PhotoViewerTest.openViewerAt), fires a menu item or a
 * long-press menu, and then checks the files copied to the public Pictures folder, the chooser
 * intents started, or the provider's query, type and stream results. Expected values are built
 * from the same asset paths the app reads, and compared byte for byte with the raw asset. The
 * expected copy names assume that each test starts with no earlier copies in that folder.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {

    /**
     * Asset folder prefix; joined to a Gallery180000_photo_files entry it gives an asset path,
     * which is also the path part of the provider URIs.
     */
    private static final String FOLDER = "Gallery180000/gallery_701255_672710_180000/";
    /**
     * Base of every share URI: for index 0 the expected URI is PROVIDER + FOLDER + the array's
     * first entry.
     */
    private static final String PROVIDER = "content://com.mivorio.dev672710.app701255.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Maps a photo position to its asset path; a position past the end of the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String photoPath(int index) {
        return FOLDER + app.getResources().getStringArray(R.array.Gallery180000_photo_files)[index];
    }

    /**
     * Reads the whole asset so copies and streams can be compared byte for byte;
     * try-with-resources closes the stream.
     */
    private byte[] assetBytes(int index) throws Exception {
        try (InputStream in = app.getAssets().open(photoPath(index))) {
            return in.readAllBytes();
        }
    }

    /**
     * Copies are expected in a "Japanese Wallpaper" folder under Pictures, named wallpaper.jpg
     * first and wallpaper1.jpg next.
     */
    private static File wallpaperCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Japanese Wallpaper/" + name);
    }

    /** Long-presses the view and picks the context menu's item at that position. */
    private static void pickFromLongPressMenu(android.view.View view, int item) {
        // A false result means no listener consumed the long press, so no menu would have been
        // shown.
        assertTrue(view.performLongClick());
        ShadowLooper.idleMainLooper();
        // The long-press menu is expected to be a framework AlertDialog, while the permission
        // rationale is a support-library one, so the two casts differ.
        ShadowAlertDialog menu = shadowOf((AlertDialog)ShadowDialog.getLatestDialog());
        menu.clickOnItem(item);
        // Lets the chosen item's handler run before the caller checks files or started intents.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Asserts the chooser wrapper first, so an intent started directly fails here rather than as a
     * null extra.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery180000_Content viewer = PhotoViewerTest.openViewerAt(1).get();
        ShadowActivity shadow = shadowOf(viewer);

        // The first press writes wallpaper.jpg, and the second press below writes wallpaper1.jpg
        // instead of overwriting it.
        shadow.clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(assetBytes(1), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
        // The chooser wraps an ATTACH_DATA intent, which offers the system's "Set as" apps.
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadow.getNextStartedActivity()).getAction());

        shadow.clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(assetBytes(1), Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutStoragePermissionTheIndexAsksAndCarriesOnWhenGranted() throws Exception {
        Gallery180000 index = Robolectric.setupActivity(Gallery180000.class);
        // Makes the index show its explanation dialog before it asks for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = index.findViewById(R.id.recycler);

        // Item 0 of the long-press menu sets the wallpaper and item 1 shares; here it acts on the
        // photo at position 2.
        pickFromLongPressMenu(grid.findViewHolderForAdapterPosition(2).itemView, 0);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Nothing is written while the permission is still missing.
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Simulates the system's permission result; the pending wallpaper action then finishes for
        // the same photo at position 2.
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertArrayEquals(assetBytes(2), Files.readAllBytes(wallpaperCopy("wallpaper.jpg").toPath()));
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndReportedOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no app handles throws, so the viewer
        // must fall back to WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery180000_Content viewer = PhotoViewerTest.openViewerAt(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself; the toast appears only once the app's
        // receiver has handled it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        // A second broadcast leaves the count at 1, so only the first change is reported.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void longPressOnTheViewersPhotoSharesItThroughTheProvider() {
        Gallery180000_Content viewer = PhotoViewerTest.openViewerAt(0).get();
        // Long-presses the photo on the viewer's first page and picks item 1, share.
        pickFromLongPressMenu(PhotoViewerTest.page(viewer, 0).findViewById(R.id.photo), 1);

        Intent send = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + photoPath(0)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressOnAThumbnailSharesItsPhoto() {
        Gallery180000 index = Robolectric.setupActivity(Gallery180000.class);
        ShadowLooper.idleMainLooper();
        RecyclerView grid = index.findViewById(R.id.recycler);
        pickFromLongPressMenu(grid.findViewHolderForAdapterPosition(1).itemView, 1);

        Intent send = chosen(shadowOf(index).getNextStartedActivity());
        assertEquals(Uri.parse(PROVIDER + photoPath(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theProviderServesThePhotosToOtherApps() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + photoPath(0));
        // The row's display name is the URI's last segment, and its size is the asset's length in
        // bytes.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(uri.getLastPathSegment(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(assetBytes(0).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(assetBytes(0), in.readAllBytes());
        }

        // A path under the right folder whose asset does not exist; opening it must throw
        // FileNotFoundException with the unable_to_open_file message formatted with the URI.
        Uri missing = Uri.parse(PROVIDER + FOLDER + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
