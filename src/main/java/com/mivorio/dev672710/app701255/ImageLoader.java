/*
 * Wraps Glide so callers load an asset photo by its path inside the assets folder, with the
 * context fixed once at creation.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads photos from the app's assets into image views, through Glide.
 */
public final class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    /** Loads the asset, e.g. "Gallery180000/.../a.jpg", into the view. */
    public void load(String assetPath, ImageView imageView) {
        Glide.with(context).load("file:///android_asset/" + assetPath).into(imageView);
    }
}
