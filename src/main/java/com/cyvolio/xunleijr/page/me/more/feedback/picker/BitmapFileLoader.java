/*
 * Decodes image files at a reduced sample size. loadBitmap decodes synchronously, while load
 * decodes a thumbnail on a shared background pool and posts the result, even null, to the main
 * thread through this instance's Handler. Both go through decode, which first reads only the image
 * bounds, picks a power-of-two sample size from them, and then reads the file a second time to
 * decode it.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.picker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 从文件读取缩小采样后的图片；load 在后台线程读取，结果回到主线程
 */
public class BitmapFileLoader {

    /** 预览、上传用图片的最长边（按 2 的幂采样，结果不小于这个值） */
    private static final int MAX_SIDE = 1024;
    /** 相册格子里缩略图的最长边 */
    private static final int THUMB_SIDE = 256;

    /**
     * One pool of two daemon threads is shared by all instances; further requests wait in its
     * queue, and daemon threads do not keep the JVM from exiting.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapFileLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread creates
     * the loader.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageLoadCallback {
        /**
         * 在主线程回调
         * @param image  load 传入的 ImageView
         * @param bitmap 读到的图片，读不到时为 null
         * @param args   args[0] 为 load 传入的 imagePath
         */
        void onImageLoaded(ImageView image, Bitmap bitmap, Object... args);
    }

    /**
     * 读取图片文件（缩小采样）
     * @return 路径为空、文件不存在或无法解码时为 null
     */
    public static Bitmap loadBitmap(String path) throws IOException {
        return decode(path, MAX_SIDE);
    }

    /**
     * 后台读取缩略图（thumbnailPath 为空或读不到时读 imagePath），读完在主线程回调 callback，
     * 回调参数 args[0] 为 imagePath，供调用方与 ImageView 的 tag 比较
     */
    public void load(final ImageView imageView, final String thumbnailPath, final String imagePath,
                     final ImageLoadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A null result for the thumbnail (an empty path, a missing or unreadable
                    // file, or data that cannot be decoded) falls back to the full image at the
                    // same small size.
                    bitmap = decode(thumbnailPath, THUMB_SIDE);
                    if (bitmap == null) {
                        bitmap = decode(imagePath, THUMB_SIDE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                // The result is posted even when nothing could be read, so the caller also hears
                // about failed loads.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(imageView, result, imagePath);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int maxSide) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the call returns no bitmap and only fills outWidth and
        // outHeight; data that cannot be decoded leaves them non-positive, which leads to null
        // below.
        decodeFile(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while halving once more still keeps the longest side at or above
        // maxSide. Example: a 4000 x 3000 image with 1024 gives 2 (4000/4 = 1000 < 1024), about
        // 2000 x 1500; with 256 it gives 8, about 500 x 375.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decodeFile(file, options);
    }

    private static Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException {
        // The stream is closed in finally, so each of the two decodes opens and releases the file
        // on its own.
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
