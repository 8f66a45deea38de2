/*
 * Content provider that serves the app's bundled assets, using the URI path without its leading
 * slash as the asset name. query returns one row with the name, a size when the asset's descriptor
 * length can be read, a fixed JPEG MIME type, and the name again as data. openAssetFile and
 * openTypedAssetFile open the asset as a descriptor and throw FileNotFoundException with a
 * localized message on failure. onCreate must run first because it sets the AssetManager. Writes
 * are not supported: delete and update report zero rows, and insert returns null.
 */
package com.mivorio.dev672710.app701255;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * The AssetManager that we'll use to grab files.
	 */
    private AssetManager assetManager;

    /**
     * Obtains the AssetManager used to open files.
     */
    @Override
    public boolean onCreate() {
    	assetManager = getContext().getAssets();
    	return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
    	String filename = uri.getPath().substring(1);
        long fileLength = 0;
        try {
			if (filename != null) {
				AssetFileDescriptor afd = assetManager.openFd(filename);
				if(afd != null) {
					fileLength = afd.getLength();
					// Only the length is needed, so the descriptor is closed right away and a
					// close failure is ignored.
					try {
						afd.close();
					} catch(IOException e) {
					}
				}
			}
		} catch (IOException e) {
		}

		String[] columns;
		// A length of 0, whether from a failed open or a zero-length descriptor, leaves out the
		// SIZE column rather than reporting zero.
		if (fileLength == 0) {
			columns = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
		} else {
			columns = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
		}
		MatrixCursor result = new MatrixCursor(columns);
		if (fileLength == 0) {
			// The last path segment serves as both display name and data.
			result.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			result.addRow(new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() });
		}
		return result;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
		String filename = uri.getPath().substring(1);
		if (filename != null) {
			try {
				// openFd works only for assets stored uncompressed in the package, and any failure
				// falls through to the exception below.
				return assetManager.openFd(filename);
			} catch (IOException e) {
			}
		}
		throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
	   public AssetFileDescriptor openTypedAssetFile(Uri uri,
            String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		String filename = uri.getPath().substring(1);
		if (filename != null) {
			try {
				return assetManager.openFd(filename);
			} catch (IOException e) {
			}
		}
		throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
    	// Formats the URI into a string resource through the application instance, since this
    	// static helper has no context of its own.
    	return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever asset it names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Reads go through openAssetFile instead, and this method returns no descriptor.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}
