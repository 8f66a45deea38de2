/*
 * Shows the photos named in a string-array resource as a scrolling grid of square thumbnails, or
 * as a list. Tapping a photo opens a detail screen, and a long press offers to set it as wallpaper
 * or to share it. The view holders send taps to onPhotoClick. Their context menu puts the action
 * in the group id (1 is wallpaper, 3 is share) and the adapter position in the item id, and
 * onContextItemSelected reads both. The wallpaper path may first need storage permission, so the
 * position waits in pendingPosition. applyWallpaper then copies the asset to external storage,
 * registers it with the media store and hands it to an attach-data chooser. The wallpaperPending
 * flag, shared with a receiver registered in onCreate, makes a success toast appear only for
 * changes this screen started.
 */
package com.mivorio.dev672710.app701255;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery180000 extends MivorioActivity implements PhotoClickListener {

	protected RecyclerView recyclerView;
	IndexGridAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * -1 means unset; onCreate fills it from OptionsMenuActions only while it still holds -1.
	 */
	int savedIndex = -1;
	
	@Override
	protected final boolean isMainActivity() {
		return false;
	}

	@Override
	protected final boolean checkPolicy() {
		return policy.check(this, "none");
	}
	
	@Override
	protected final String getActivityTypeName() {
		return "Photo Index";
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
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (savedIndex == -1)
			savedIndex = OptionsMenuActions.getActivityIndex(this);
		
		initToolbar();
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The cell size is at most a third of the shorter side, and the column count is
            // rounded up so the cells fill the width. For a 1920x1080 display, bestSize = min(640,
            // 360) = 360, 1920/360 = 5 but 5 < 5.33, so there are 6 columns and itemSize = 1920/6
            // = 320. For a width of 1080, bestSize is 360 and there are exactly 3 columns of 360.
            int bestSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / bestSize;
            if (columnCount < ((double)display.getWidth() / (double)bestSize))
                columnCount++;

            itemSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			// layoutType defaults to 1, so the grid is used; any value other than 1 falls back to
			// a single-column list.
			switch (layoutType) {
			case 0: // list
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1: // grid
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new IndexGridAdapter(this, itemSize, this);
            // Spacing between cells is added only in grid mode.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			recyclerView.setAdapter(adapter);
		}

		// The same ad slot is reloaded by refreshAds.
		LinearLayout ll = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, ll);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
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
	public final void refreshAds() {
		super.refreshAds();
		LinearLayout ll = findViewById(R.id.contentAdLayout);
		AdHelper.loadAd(this, ll);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position that onCreateContextMenu stored; -1 means the holder
		// had no position, and such items go to the superclass.
		int index = item.getItemId();
		if (index != -1) {
			String path;
			Intent intent;
			switch (item.getGroupId()) {
			case 1: // wallpaper
				if (wallpaperSupported) {
					// request permission to write to external for wallpapers
					permissionRequestCode = 2;
					pendingPosition = index;
					
					if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// explain why the permission is needed before asking for it
						if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String message = getString(R.string.file_save_permission_request);
							
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface dialog, int which)
								{
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery180000.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
							        }
								}
							};
							
							// OK and Cancel share one listener; only OK sends the request, so
							// Cancel just closes the dialog and nothing is applied.
							new AlertDialog.Builder(this)
			                    .setMessage(message)  // message displays warning when storage permission not yet granted
			                    .setPositiveButton(android.R.string.ok, listener)
			                    .setNegativeButton(android.R.string.cancel, listener)
			                    .create()
			                    .show();
							
							// The item is consumed here; the wallpaper is applied only if the
							// permission is later granted.
							return true;
						} else {
							// ask for the permission directly
							ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
							
							return true;
						}
					} else {
						// The permission is already held, so the wallpaper is applied at once.
						applyWallpaper(pendingPosition);
					}
				}
				break;
			// Group 2 is consumed without action; onCreateContextMenu never adds items in this
			// group.
			case 2:
				break;
			case 3: // share
				if (shareEnabled) {
					path = getPhotoPath(index);
					if (path != "") {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");

						// The stream URI is a content URI whose path is the asset-relative path
						// from getPhotoPath.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app701255.provider.FileAssetProvider/" + path));
						
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else
						intent = null;
					
					if (intent != null)
						startActivity(intent);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			// Handled groups return true so the event is not passed on.
			return true;
		} else
			return super.onContextItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// grantResults can be empty when the request is interrupted; in that case nothing is
			// applied.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            //resume tasks needing this permission
				applyWallpaper(pendingPosition);
	        }
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	private static MivorioActivity.ActivityPolicy policy = new MivorioActivity.ActivityPolicy();
	
	/**
	 * Static, so the view holders can read these flags without a reference to the activity;
	 * wallpaperSupported is fixed once, when the class loads, from DeviceChecks.
	 */
	private static boolean wallpaperSupported = true;
	private static boolean shareEnabled = true;
	private int itemSize = 0;
	private int columnCount = 0;
	private int savedPosition = -1;
	private int layoutType = 1;
	/**
	 * Position waiting for the storage permission before applyWallpaper runs.
	 */
	private int pendingPosition;
	int permissionRequestCode;

	static {
		wallpaperSupported = !DeviceChecks.isWallpaperBlocked();
	}

	/**
	 * Reads the full-size photo array, which is separate from the adapter's thumbnail array, yet
	 * it is indexed by adapter position, so the two arrays must keep the same order. An entry
	 * named x.jpg gives "Gallery180000/gallery_701255_672710_180000/x.jpg". An index past the
	 * array end throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index) {
		String photoPath = "";
		
		Resources resources = getResources();
		String[] fileNames = resources.getStringArray(R.array.Gallery180000_photo_files);
		if (fileNames[index] != "") {
			photoPath = "Gallery180000" + "/" + "gallery_701255_672710_180000" + "/" + fileNames[index];
		}

		return photoPath;
	}
	
	private void applyWallpaper(int index) {
		if (wallpaperSupported) {
			// This direct path runs only on releases before Gingerbread where the helper reports
			// no attach support; it streams the asset straight into WallpaperManager.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isAttachSupported()) {
				// set the wallpaper directly from the asset
				String path = getPhotoPath(index);
				if (path != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast produces the
						// success toast; it is reset on failure so a later, unrelated change does
						// not show it.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(path);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				// Returning here keeps the attach-data path below from also running.
				return;
			}
			if (wallpaperSupported) {
				String path = getPhotoPath(index);
				if (path != "") {
					Uri uri = prepareWallpaperUri(index, wallpaperSupported);

					File retFile = new File(uri.getPath());
					String photoPath = retFile.getAbsolutePath();
					// Looks up a media-store row whose data column equals the copied file's
					// absolute path, to get a content URI that other apps can be granted read
					// access to.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			                new String[] { MediaStore.Images.ImageColumns._ID },
			                MediaStore.Images.ImageColumns.DATA + "=? ",
			                new String[] {photoPath}, null);
					
					Uri photoUri = null;
					
					if (cursor != null && cursor.moveToFirst()) {
					    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					    photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else {
				        // No row yet: one is inserted for the file if it exists, and the result
				        // stays null when it does not.
				        if (retFile.exists()) {
				            ContentValues values = new ContentValues();
				            values.put(MediaStore.Images.Media.DATA, photoPath);

				            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				        } else {
				            photoUri = null;
				        }
					}
					if (cursor != null)
						cursor.close();
					
					if (photoUri != null) {

						// ACTION_ATTACH_DATA with an image type lets the user choose an app to set
						// the picture, and the grant flags give that app access to the content
						// URI.
						Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						wallpaperIntent.setDataAndType(photoUri, "image/*");
						wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        boolean launchedActivity = true;
						try {
							startActivity(wallpaperIntent);
						} catch (ActivityNotFoundException e) {
							launchedActivity = false;
						}
						
						// No app accepted the chooser intent: the helper's wallpaper picker is
						// used if available, otherwise the asset is streamed into WallpaperManager
						// as on older releases.
						if (launchedActivity == false) {
							if (WallpaperHelper.canPickWallpaper()) {
								WallpaperHelper.pickWallpaper(this);
							} else {
								try {
									if (path != "") {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(path);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										try {
											wm.setStream(is);
										} finally {
											is.close();
										}
									}
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			
								} catch (NullPointerException e) {
									// do nothing
								}
							}
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Copies the photo asset to a unique file in a public pictures subfolder and asks the media
	 * scanner to index it. It returns that file's URI, or null when the asset path is empty. The
	 * URI is still returned after a failed copy, though the file has been deleted.
	 */
	private Uri prepareWallpaperUri(int index, boolean isWallpaper) {
		String photoAsset = getPhotoPath(index);
		Uri retAdr = null;
		if (photoAsset != "") {
			Uri assetUri = Uri.parse(photoAsset);
	
			if (assetUri != null) {
				String uriFilename = assetUri.getLastPathSegment();
	
				String defaultName = uriFilename;
				// The extension keeps its dot, so "x.png" gives ".png"; asset names are expected
				// to contain a dot.
				String defaultExts = uriFilename.substring(uriFilename.lastIndexOf("."));
				// When isWallpaper is true, the base name is always "wallpaper" and only the
				// asset's extension is kept; otherwise the asset's own name stays.
				if (isWallpaper) {
					if (uriFilename != null && !("".equals(uriFilename))) {
						defaultExts = uriFilename.substring(uriFilename.lastIndexOf("."));
						defaultName = "wallpaper";
					} else {
						defaultExts = ".jpg";
						defaultName = "wallpaper";
					}
				} else {
					if (uriFilename != null && !("".equals(uriFilename))) {
					} else {
						defaultExts = ".jpg";
						defaultName = "image";
					}
				}
	
				File saveDir = null;
				// From Froyo on, the public pictures directory is asked for; older releases build
				// the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Japanese Wallpaper");
				} else {
					saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Japanese Wallpaper");
				}
				if (saveDir.exists() == false) {
					saveDir.mkdirs();
				}
	
				String uniqueName = null;
				String saveDirName = saveDir.getAbsolutePath();
				if (saveDirName != null)
					uniqueName = uniqueFileUri(saveDirName, defaultName, defaultExts);
				if (uniqueName != null) {
					retAdr = Uri.parse(uniqueName);
				} else
					retAdr = null;
		
				File retFile = null;
				if (retAdr != null) {
					retFile = new File(retAdr.getPath());
				}
	
				if (retFile != null) {
					try {
						// openFd needs an asset stored uncompressed in the package; a compressed
						// asset throws an IOException, handled below.
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoAsset);
						copyAsset(afd, retFile);
	
						// applyWallpaper does not wait for this scan, so it inserts a media-store
						// row itself when its query finds none.
						Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retAdr);
						sendBroadcast(mediaIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so applyWallpaper finds no file and offers nothing.
						retFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		return retAdr;
	}
	
	private static String uniqueFileUri(String dirPath, String baseName, String extension)
	{
		String filespec;
		File test;
		boolean fileExists;
		
		int i = 0;
		filespec = baseName + extension;
		test = new File(dirPath, filespec);
		fileExists = test.exists();
		while (fileExists) {
			i++;
			filespec = baseName + i + extension;
			test = new File(dirPath, filespec);
			fileExists = test.exists();
		}
		
		return "file://" + dirPath + File.separator + filespec;
	}
	
	/**
	 * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and closing
	 * the buffered output flushes its last chunk. Errors are printed and rethrown, so the caller
	 * can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {
			byte[] buffer = new byte[8192];
			int read;
			
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			
			while((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Set only just before this screen writes the wallpaper itself, and cleared by the receiver or
	 * on failure.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Any wallpaper change while the flag is set counts as success; the toast shows once and the
	 * flag is cleared.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public final void onPhotoClick(int index) {
		Intent intent;
		
		try
		{
			Class<?> contentClazz = Class.forName("com.mivorio.dev672710.app701255.Gallery180000_Content");
			intent = new Intent(this, contentClazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			Navigator.open(this, intent);
		}
		catch(ClassNotFoundException ex)
		{
			/**
			 * Do nothing
			 */
		}
	}

	/**
	 * Binds thumbnail file names from a resource array to square image cells; the item count is
	 * the length of that array.
	 */
	public static final class IndexGridAdapter extends RecyclerView.Adapter {
		private ThumbnailCache thumbnailCache = null;
		int fileArrayId = R.array.Gallery180000_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] fileNames;
		private int itemSize;
		private PhotoClickListener listener;

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailViewHolder thumbHolder = (ThumbnailViewHolder) holder;
			if (thumbHolder != null && thumbHolder.thumbnail != null) {
				// The path is stored as the view's tag before the cache lookup and cleared when a
				// drawable comes back at once. The callback gets the same view and path for the
				// case where get returns nothing.
				String path = "Gallery180000/gallery_701255_672710_180000/" + fileNames[position];
				ThumbnailCallback callback = new ThumbnailCallback(thumbHolder.thumbnail, path);
				thumbHolder.thumbnail.setTag(path);
				BitmapDrawable drawable = thumbnailCache.get(path, callback);
				// a cached thumbnail is shown right away
				if (drawable != null) {
					thumbHolder.thumbnail.setImageDrawable(drawable);
					thumbHolder.thumbnail.setTag(null);
				}
			}
		}

		public IndexGridAdapter(Context context, int itemSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			thumbnailCache = ThumbnailCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(fileArrayId);
			this.itemSize = itemSize;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			// Every holder is given the square cell size computed in onCreate and the click
			// listener.
			return new ThumbnailViewHolder(view, itemSize, listener);
		}

		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public ThumbnailViewHolder(View view, int size, PhotoClickListener clickListener) {
				super(view);
				listener = clickListener;
				view.setOnClickListener(this);
				// A context menu is attached only when at least one of its two actions is enabled.
				if (Gallery180000.wallpaperSupported || Gallery180000.shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// The position can be -1 while the list is changing, and it is passed on
					// unchanged.
					int position = getAdapterPosition();
					listener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery180000.wallpaperSupported) {
					// The group ids 1 and 3 select the branches in onContextItemSelected, and the
					// item id carries the position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery180000.shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
