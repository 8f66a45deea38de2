/*
 * Shows a swipeable gallery of photos bundled as assets, one PhotoViewerFragment per entry of the
 * photo file array, with captions that can be toggled, sharing, and a "set as wallpaper" action.
 * PageAdapter builds each page from the parallel file, title and caption arrays and keeps weak
 * references, so the activity can push caption visibility to live pages. captionsVisible is shared
 * between the menu handler, the pager callbacks and getItem, so new, scrolled-in and existing
 * pages all show the same state. A wallpaper request checks the storage permission first. It then
 * either streams the asset straight to WallpaperManager or copies it to public Pictures storage,
 * registers it with MediaStore and offers an attach-data chooser. wallpaperPending connects the
 * direct route to WallpaperSetReceiver, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.mivorio.dev672710.app701255;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery180000_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance shares one matcher; matchesOption asks it about the key "none".
     */
    private static MivorioActivity.OptionMatcher policy = new MivorioActivity.OptionMatcher();
    PageAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before each storage permission request; onRequestPermissionsResult handles the
     * literal case 2, so the two values must stay equal.
     */
    private int permissionRequestCode;
    private int savedIndex = -1;
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once when the activity object is constructed; it gates the wallpaper menu entries
     * and both wallpaper routes.
     */
    private boolean wallpaperSupported = !DeviceChecks.isWallpaperBlocked();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before a direct setStream call and cleared on IOException or when
     * WallpaperSetReceiver reports the change.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in textual order, so captionsEnabled already holds true here;
     * onCreate and onRestoreInstanceState may overwrite this.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Created in onCreate and handed to every fragment by getItem, so it must exist before the
     * adapter builds pages.
     */
    private ImageLoader viewerHelper = null;

    @Override
    protected final boolean matchesOption() {
        return policy.matches(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Only the two unpinned detail styles are swapped for their pinned counterparts; any other
        // style from the superclass passes through unchanged.
        int styleId = super.getThemeStyle();

        if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleId;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery180000_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();
        if (savedInstanceState != null) {
            // A restored state wins; the fallback when the key is absent is captionsEnabled.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", captionsEnabled);
        } else {
            captionsVisible = captionsEnabled;
        }
        // Created before the adapter is attached below, because getItem passes this helper into
        // every page it builds.
        viewerHelper = ImageLoader.create(this);

        // Paired with unregisterReceiver in onDestroy; the receiver only reports changes while
        // wallpaperPending is set.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, ifilter);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels; at a display density of 2.0 this gives 32
        // px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle bundle = getIntent().getExtras();
            // A missing extras bundle and a missing key both give -1, which means staying on the
            // first page.
            int targetIndex = bundle != null ? bundle.getInt("index_position", -1) : -1;
            if (targetIndex != -1) {
                pager.goToPage(targetIndex, false);
            }
        }

        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showAds(this, contentLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        AdHelper.showAds(this, contentLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Returns a chooser that wraps an ACTION_SEND of image/jpeg whose stream is the asset path
     * under this app's content provider authority. It returns null when sharing is disabled or the
     * index has no photo path. The context menu path checks for null before starting the activity.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = null;

            if (shareEnabled) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    // The stream Uri is the provider authority followed by the relative asset path
                    // from getPhotoPath.
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev672710.app701255.provider.FileAssetProvider/" + assetPath));
                } else {
                    intent = null;
                }
            }

            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int index) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery180000_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            return "Gallery180000" + File.separator + "gallery_701255_672710_180000" + File.separator + photoFiles[index];
        }
        return "";
    }

    private void updateFragment(int index, boolean show, boolean animate) {
        // instantiateItem returns the page's existing fragment or builds one through getItem, and
        // records it in fragmentRefs. The bounds check keeps position + 1 on the last page from
        // reaching the adapter.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment pvFragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (pvFragment != null) {
                pvFragment.setCaptionVisible(show, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag both the current page and the page coming in from the right take the
        // current caption state, without animation, so the revealed page already matches.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Once a page settles, the pager's pendingItem is cleared and the selected page is synced
        // to the caption state.
        pager.pendingItem = null;
        updateFragment(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items that the inflated menu contains but this activity has switched off are
            // removed, not hidden.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code with R.id.share so that onOptionsItemSelected routes
            // it; it always shows as an action with its icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        boolean handled = true;
        int currentPage;
        switch (itemId) {
        case R.id.set_as_wallpaper:
            setAsWallpaper();
            break;

        case R.id.captions:
            // The current page animates its caption change; every other live page below switches
            // instantly.
            captionsVisible = !captionsVisible;

            currentPage = pager.getCurrentItem();
            updateFragment(currentPage, captionsVisible, true);
            // only update fragments that are already alive, without creating new ones
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = null;
                // Pages destroyed by the adapter leave cleared references, which give null here
                // and are skipped.
                WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }
                PhotoViewerFragment pvFragment = (PhotoViewerFragment)fragment;
                // The current page is skipped because it was already updated with animation above.
                if (i != currentPage && pvFragment != null) {
                    pvFragment.setCaptionVisible(captionsVisible, false);
                }
            }
            break;

        case R.id.share:
            currentPage = pager.getCurrentItem();
            startActivity(createShareIntent(currentPage));
            break;

        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE before applyWallpaper, because the attach route copies the
     * asset into public storage. If a rationale is due, a dialog asks first, and only OK leads to
     * the system request; Cancel does nothing. When the permission is already held, the current
     * page is applied at once.
     */
    private void setAsWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery180000_Content.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                new AlertDialog.Builder(this).
                    setMessage(message).
                    setPositiveButton(android.R.string.ok, dialogClickListener).
                    setNegativeButton(android.R.string.cancel, dialogClickListener).
                    create().
                    show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches permissionRequestCode. An empty result array, as from a cancelled request,
            // or a denial does nothing. A grant applies whichever page is current when the result
            // arrives.
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperSupported) {
            // The group id carries the action (1 for wallpaper, 3 for share) while every item id
            // is 0, so onContextItemSelected switches on the group.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPage = pager.getCurrentItem();
        // With no current page, the item goes to the superclass unhandled.
        if (currentPage == -1) {
            return super.onContextItemSelected(item);
        }

        boolean handled = true;
        switch (item.getGroupId()) {
        case 1:
            if (wallpaperSupported) {
                setAsWallpaper();
            }
            break;

        case 2:
            // Group 2 is consumed with no action; onCreateContextMenu never adds it.
            break;

        case 3:
            if (shareEnabled) {
                Intent intent = createShareIntent(currentPage);
                if (intent != null) {
                    startActivity(intent);
                }
            }
            break;

        default:
            handled = super.onContextItemSelected(item);
            break;
        }
        return handled;
    }

    /**
     * Chooses between two routes, both only while wallpaperSupported is true. Before Gingerbread,
     * and when WallpaperHelper reports no attach support, the asset is streamed directly into
     * WallpaperManager. Otherwise the asset is copied to storage and offered through an
     * ACTION_ATTACH_DATA chooser.
     */
    private void applyWallpaper(int currentPage) {
        if (wallpaperSupported) {
            // Success on the direct route is reported later by WallpaperSetReceiver, which checks
            // the flag set here; a failed open or write resets the flag and shows the failure
            // toast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isAttachSupported()) {
                String assetPath = getPhotoPath(currentPage);

                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(ins);
                        } finally {
                            // Closing in finally releases the asset stream whether setStream
                            // succeeds or throws.
                            ins.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperSupported) {
                String assetPath = getPhotoPath(currentPage);
                if (assetPath != "") {
                    Uri uri = prepareWallpaperUri(currentPage, wallpaperSupported);

                    Uri contentUri = null;
                    File imgFile = new File(uri.getPath());
                    String filePath = imgFile.getAbsolutePath();
                    // Looks up an existing MediaStore row whose DATA column equals the copy's
                    // absolute path.
                    Cursor imgCursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] {filePath}, null);
                    // An existing row gives a content Uri built from its _ID; for example, id 42
                    // gives EXTERNAL_CONTENT_URI/42. Otherwise a row is inserted only if the copy
                    // exists; if it does not, contentUri stays null and no chooser is shown.
                    if (imgCursor != null && imgCursor.moveToFirst()) {
                        int id = imgCursor.getInt(imgCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    } else if (imgFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed whether or not a row was found.
                    if (imgCursor != null) {
                        imgCursor.close();
                    }

                    if (contentUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        // The "mimeType" extra repeats the type for receivers that read it from
                        // extras; the grant flags let the chosen app read and write the MediaStore
                        // Uri.
                        intent.setDataAndType(contentUri, "image/*").putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // no "set as" handler: fall back to a wallpaper picker or set it directly
                            if (WallpaperHelper.canPickWallpaper()) {
                                WallpaperHelper.pickWallpaper(this);
                            } else {
                                // This direct write repeats the pre-Gingerbread route: same flag
                                // handling, same failure toast, and the receiver reports success.
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream ins = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(ins);
                                            } finally {
                                                ins.close();
                                            }
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Uri prepareWallpaperUri(int currentPage, boolean isWallpaper) {
        String assetPath = getPhotoPath(currentPage);

        Uri srcUri = assetPath != "" ? Uri.parse(assetPath) : null;
        Uri dstUri = null;

        if (srcUri != null) {
            String fileName = srcUri.getLastPathSegment();
            // The extension keeps its leading dot and is taken from the last dot, so "a.b.jpg"
            // gives ".jpg".
            String ext = fileName.substring(fileName.lastIndexOf("."));
            if (isWallpaper) {
                if (fileName != null && !"".equals(fileName)) {
                    ext = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                } else {
                    fileName = "wallpaper";
                    ext = ".jpg";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    ext = ".jpg";
                }
            }
            File storageDir = null;
            // From Froyo on, the platform's public Pictures directory is used; older builds build
            // the same folder by hand under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                storageDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                        File.separator + "Japanese Wallpaper");
            } else {
                storageDir = new File(
                        Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures"
                        + File.separator + "Japanese Wallpaper");
            }
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            String targetPath = storageDir.getAbsolutePath();

            if (targetPath != null) {
                targetPath = uniqueFileUri(targetPath, fileName, ext);
            }
            dstUri = targetPath != null ? Uri.parse(targetPath) : null;

            File dst = dstUri != null ? new File(dstUri.getPath()) : null;
            if (dst != null) {
                try {
                    // AssetManager.openFd works only for assets stored uncompressed; otherwise it
                    // throws an IOException, which the catch below handles.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                    copyAsset(afd, dst);
                    // Asks the media scanner to index the new file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException ioe) {
                    // A partial copy is removed, so applyWallpaper finds no file and offers nothing.
                    ioe.printStackTrace();
                    dst.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

        return dstUri;
    }

    // appends a counter to the name until no file with that name exists
    private static String uniqueFileUri(String basePath, String fileName, String ext) {
        // The first candidate has no number and the counter starts at 1. If "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, the result is ".../wallpaper2.jpg".
        String fullName = fileName + ext;
        File testFile = new File(basePath, fullName);
        int counter = 0;
        while (testFile.exists()) {
            counter += 1;
            fullName = fileName + counter + ext;
            testFile = new File(basePath, fullName);
        }
        return "file://" + basePath + File.separator + fullName;
    }

    /**
     * Copies the asset's bytes into dst through an 8 KB buffer. An IOException from the copy or
     * from closing is logged and rethrown, so prepareWallpaperUri can delete the partial file and
     * report the failure.
     */
    private static void copyAsset(AssetFileDescriptor srcDesc, File dst)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(srcDesc.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int len;
            // read returns -1 at the end of the asset; only the len bytes filled by each read are
            // written, since the last read is usually short.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // "CaptionState" is the same key onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onStart, so it overwrites the value onCreate restored; the default of
            // true only applies when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final String getActivityTypeName() {
        return "Photo";
    }

    /**
     * Serves one page per entry of the photo file array and builds each PhotoViewerFragment from
     * the same index of the file, title and caption arrays. It tracks the fragment last created
     * for each position so the activity can reach live pages.
     */
    public final class PageAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to a weak reference to its fragment. The references are weak so the map
         * does not keep destroyed pages alive, and they are cleared on destroy so the caption loop
         * skips those pages.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PageAdapter(FragmentManager fm) {
            super(fm);
            fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final int getCount() {
            // Re-reads the array on each call, so the page count always equals the number of photo
            // file entries.
            return getResources().getStringArray(R.array.Gallery180000_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery180000_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery180000_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery180000_photo_captions);

                // The three arrays are read at the same position, so the title and caption arrays
                // must be at least as long as the file array. The method returns null only when
                // resources or arrays are missing.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance(
                            "Gallery180000" + File.separator + "gallery_701255_672710_180000" + File.separator + photoFiles[position],
                            photoTitles[position],
                            photoCaptions[position],
                            captionsVisible, viewerHelper);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // After the state adapter saves and removes the page's fragment, its weak reference is
            // cleared; the map entry stays and is replaced when the page is instantiated again.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the stored fragment for this position or builds one through
            // getItem. The cast assumes every page is a PhotoViewerFragment, and any older
            // reference is cleared and replaced so the map points at the current instance.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment pvf = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
            }
            return obj;
        }
    }

    // reports success once the system confirms a wallpaper change started here
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast carries no source, so the first wallpaper change seen while a direct
            // set is pending is reported as success.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
