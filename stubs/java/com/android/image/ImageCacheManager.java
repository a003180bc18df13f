/*
 * Stands in for com.android.image.ImageCacheManager (an image-cache helper the app uses; no served
 * artifact). One instance, reached as a() or getInstance(); a(context, queue, dir, type) sets up a Volley
 * ImageLoader on the given queue with an in-memory LRU bitmap cache (1/8 of the heap, sized in bytes).
 * The directory is not used: Volley's own disk cache already keeps the image responses.
 */
package com.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageCacheManager {

    public enum CacheType {
        MEMORY
    }

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private ImageLoader mImageLoader;

    private ImageCacheManager() {
    }

    public static ImageCacheManager a() {
        return INSTANCE;
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** Sets up the ImageLoader on queue; cacheDir is unused for CacheType.MEMORY. */
    public void a(Context context, RequestQueue queue, String cacheDir, CacheType type) {
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        mImageLoader = new ImageLoader(queue, new BitmapLruCache(maxBytes));
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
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
}
