/*
 * Serves Volley's ImageLoader from an LruCache keyed by image URL; getBitmap and putBitmap map
 * straight onto get and put.
 */
package com.talvilor.milan.milancommunity.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/** The image loader's memory cache: an eighth of the heap, counted in kilobytes. */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {

    public LruBitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Kilobytes, the capacity's unit: 400 bytes per row times 100 rows is 40000 bytes, 39
        // after integer division.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
