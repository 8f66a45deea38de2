/*
 * Guards late thumbnail delivery: the drawable is applied only if the view's tag still holds the
 * path this callback was made for.
 */
package com.mivorio.dev672710.app701255;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a thumbnail that ThumbnailCache decoded for an ImageView. The view may have been
 * recycled for another photo in the meantime: its tag names the path it expects now.
 */
public class ThumbnailCallback {
    private final ImageView imageView;
    private final String path;

    public ThumbnailCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /** Called on the main thread once the thumbnail is decoded. */
    public void onThumbnailLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as showing its photo; a second delivery for the same
            // path no longer matches.
            imageView.setTag(null);
        }
    }
}
