/*
 * Describes one image file by ID, path, thumbnail path and a modified-date string, and turns it
 * into JPEG bytes with a name and a MIME type. getBitmap loads the bitmap on first use and caches
 * it, and getValue encodes that cached bitmap.
 */
package com.cyvolio.xunleijr.bean;

import android.graphics.Bitmap;

import com.cyvolio.xunleijr.page.me.more.feedback.picker.AlbumManager;
import com.cyvolio.xunleijr.page.me.more.feedback.picker.BitmapFileLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageBean {
    private String imageId;    //图片ID
    private String imagePath;    //图片路径
    private String thumbnailPath;    //缩略图路径
    private String modifiedDate;    //图片修改日期
    private Bitmap bitmap;

    public ImageBean() {
    }

    /**
     * Tries imagePath, then thumbnailPath, then the album placeholder, and caches the first
     * non-null result. Later calls skip the file reads, even if the paths have changed since.
     */
    public Bitmap getBitmap() {
        try {
            if (bitmap == null) {
                bitmap = BitmapFileLoader.loadBitmap(imagePath);
                if (bitmap == null) {
                    bitmap = BitmapFileLoader.loadBitmap(thumbnailPath);
                }

                if (bitmap == null) {
                    bitmap = AlbumManager.getInstance().getPlaceholderBitmap();
                }
            }
        } catch (IOException e) {
            // An IOException skips the remaining file reads and gives the album placeholder.
            e.printStackTrace();
            bitmap = AlbumManager.getInstance().getPlaceholderBitmap();
        }

        return bitmap;
    }

    /**
     * Replaces the cached bitmap; passing null makes the next getBitmap call load from the paths
     * again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Trims surrounding whitespace from imagePath and returns its last path segment; imagePath
     * must be set first, since trim on null throws NullPointerException.
     */
    public String getName() {
        return new File(imagePath.trim()).getName();
    }

    public String getMime() {
        return "image/jpeg";
    }

    /**
     * Re-encodes the cached bitmap at JPEG quality 80 on every call, matching the type getMime
     * reports.
     */
    public byte[] getValue() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public String getImageId() {
        return imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
