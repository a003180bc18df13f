/*
 * Reads the device's images from MediaStore and groups them by bucket id into Bucket objects,
 * which loadAlbums publishes to SelectionManager.albums. One process-wide instance is used through
 * getInstance. init must be called first to set the ContentResolver the queries need, and it also
 * clears the current selection. queryImages first fills a map from image id to thumbnail path,
 * then walks the image rows, skips files no longer on disk and appends an ImageBean to the
 * matching bucket. addImage instead puts a single path straight into the selection without
 * touching the buckets.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.tool.utils.DateUtil;
import com.cyvolio.tool.utils.FileUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.ImageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumManager {
    /**
     * Created lazily by getInstance and never reset, so buckets and thumbnail paths persist
     * between loads.
     */
    private static AlbumManager instance;
    final String tag = getClass().getSimpleName();
    Context context;
    /**
     * Maps each image id string to a thumbnail file path; queryThumbnails fills it and it is read
     * while building each ImageBean.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * Maps each bucket id to its Bucket; loadAlbums(false) reuses these contents without a new
     * query.
     */
    HashMap<String, Bucket> buckets = new HashMap<>();
    ContentResolver contentResolver;
    private Bitmap placeholderBitmap;

    private AlbumManager() {
    }

    public static AlbumManager getInstance() {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    private void loadThumbnails(Cursor thumbnailCursor) {
        if (thumbnailCursor.moveToFirst()) {
            int thumbnailIdColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int thumbnailImageIdColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int thumbnailImagePathColumn = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                // The id is turned into a string so these keys match the _ID strings that
                // queryImages reads with getString.
                String imageId = thumbnailCursor.getInt(thumbnailImageIdColumn) + "";

                String thumbnailPath = thumbnailCursor.getString(thumbnailImagePathColumn);
                // If several thumbnails share an image id, the last row read wins.
                thumbnailPaths.put(imageId, thumbnailPath);
            } while (thumbnailCursor.moveToNext());
        }
    }

    private void queryThumbnails() {
        String[] thumbnailProjection = new String[]{
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        };
        Cursor thumbnailCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbnailProjection, null, null, null);

        // A null cursor leaves the map as it was.
        if (thumbnailCursor != null) {
            loadThumbnails(thumbnailCursor);
            thumbnailCursor.close();
        }
    }

    public void init(Context context) {
        // Only the first context is kept, but every call still clears the selected images.
        if (this.context == null) {
            this.context = context;
            this.contentResolver = context.getContentResolver();
            this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
        }
        SelectionManager.selectedImages.clear();
    }

    /**
     * With true, buckets is emptied and rebuilt from MediaStore; with false, the buckets from the
     * previous query are republished as they are, so nothing new appears. Albums follow HashMap
     * iteration order, not name or date.
     */
    public void loadAlbums(boolean isAllImages) {
        SelectionManager.albums.clear();
        if (isAllImages) {
            buckets.clear();
            queryImages();
        }
        for (Map.Entry<String, Bucket> item : buckets.entrySet()) {
            SelectionManager.albums.add(item.getValue());

        }
    }

    /**
     * Adds one path directly to the selection, using the path as its own thumbnail and the current
     * time from DateUtil.now() as its modified date. Returns false for a null or empty path; a
     * path that is already selected is left as it is, and the method still returns true.
     */
    public boolean addImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        ImageBean uploadPhotoInfo = new ImageBean();
        uploadPhotoInfo.setImagePath(imagePath);
        uploadPhotoInfo.setModifiedDate("" + DateUtil.now());
        uploadPhotoInfo.setThumbnailPath(imagePath);
        SelectionManager.addSelected(uploadPhotoInfo);
        return true;
    }

    public Bitmap getPlaceholderBitmap() {
        return placeholderBitmap;
    }

    void queryImages() {
        long d1 = System.currentTimeMillis();
        // Thumbnails are loaded first so each image row below can look up its thumbnail path.
        queryThumbnails();
        String[] columns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // content:// style URI for the "primary" external storage volume
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Make the query.
        Cursor cursor = contentResolver.query(images,
                columns,        // Which columns to return
                null,           // Which rows to return (all rows)
                null,           // Selection arguments (none)
                MediaStore.Images.Media.DATE_MODIFIED + " asc"  // Ordering
        );
        // Rows come in ascending modified-date order, so each bucket's images list starts with its
        // oldest image.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String imageId, bucketId, name, path, picasaId, tags, size, bucketName, modifiedDate;
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int tagsColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int picasaIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
                int dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                int counter = cursor.getCount();

                do {
                    // Get the field values
                    imageId = cursor.getString(idColumn);
                    name = cursor.getString(nameColumn);
                    path = cursor.getString(dataColumn);
                    tags = cursor.getString(tagsColumn);
                    size = cursor.getString(sizeColumn);
                    bucketName = cursor.getString(bucketColumn);
                    bucketId = cursor.getString(bucketIdColumn);
                    picasaId = cursor.getString(picasaIdColumn);
                    modifiedDate = cursor.getString(dateModifiedColumn);
                    if (FileUtil.fileExists(path)) {
                        Log.i(tag, imageId + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name + " path:" + path + " title: " + tags + " size: " + size + " bucket: " + bucketName + "---");
                    } else {
                        // Inside a do-while, continue jumps to the moveToNext check, so a missing
                        // file just moves on to the next row.
                        continue;
                    }
                    // A bucket is created for the first image seen with its id and takes that
                    // row's display name; later rows only add to it.
                    Bucket bucket = buckets.get(bucketId);

                    if (bucket == null) {
                        bucket = new Bucket();
                        buckets.put(bucketId, bucket);
                        bucket.images = new ArrayList<>();
                        bucket.bucketName = bucketName;
                    }
                    // count grows with images, one for each kept row.
                    bucket.count += 1;
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImageId(imageId);
                    imageBean.setImagePath(path);
                    imageBean.setModifiedDate(modifiedDate);
                    // This is null when no thumbnail row matched this id.
                    imageBean.setThumbnailPath(thumbnailPaths.get(imageId));
                    bucket.images.add(imageBean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        long d2 = System.currentTimeMillis();
        Log.d(tag, "use time: " + (d2 - d1) + " ms");
    }
}
