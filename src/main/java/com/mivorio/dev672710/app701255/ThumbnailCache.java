/*
 * Serves grid thumbnails of asset photos from one process-wide instance: get answers from an LRU
 * memory cache or queues a decode on a single background thread. A decode picks a power-of-two
 * sample size from the photo's bounds, then caches the result under its asset path and hands it to
 * the caller's ThumbnailCallback on the main thread.
 */
package com.mivorio.dev672710.app701255;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes thumbnails of asset photos off the main thread and keeps them in a memory cache.
 */
public final class ThumbnailCache {

    private static ThumbnailCache instance;

    private final Context context;
    private final int thumbnailSize;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the instance holds no activity beyond its life.
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    private ThumbnailCache(Context context) {
        this.context = context;
        // A third of the shorter display side, the size of a grid cell in the photo index.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a 1080 by 1920 display gives 360; the floor of 1 keeps the sample-size loop finite
        // on a tiny display.
        thumbnailSize = Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels) / 3);
        // An eighth of the memory the app may use, counted in kilobytes.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Counted in kilobytes to match the limit: a 500 by 375 ARGB bitmap has 2000 row
                // bytes, so 732 KB; the floor of 1 still counts small bitmaps.
                return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
            }
        };
    }

    /**
     * Returns the cached thumbnail of the asset, or null after starting its decode; the decoded
     * thumbnail then goes to the callback on the main thread.
     */
    public BitmapDrawable get(final String assetPath, final ThumbnailCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // The one decoder thread runs requests in arrival order; two requests for one path before
        // its decode is cached each queue a decode.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // A failed decode is not cached and the callback is never called, so the caller
                // hears nothing.
                if (drawable == null) {
                    return;
                }
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        Resources resources = context.getResources();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);

            // Halves the size while both sides stay at least the thumbnail size.
            options.inSampleSize = 1;
            // E.g. a 4000 by 3000 photo with a size of 360 goes 1, 2, 4, 8 and stops at 8, since
            // 4000/16 is 250: it decodes at 500 by 375.
            while (options.outWidth / (options.inSampleSize * 2) >= thumbnailSize
                    && options.outHeight / (options.inSampleSize * 2) >= thumbnailSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeAsset(assetPath, options);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        // Each pass opens the asset anew, since the bounds pass consumes its stream; a missing
        // asset throws IOException, which decode turns into null.
        InputStream in = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
