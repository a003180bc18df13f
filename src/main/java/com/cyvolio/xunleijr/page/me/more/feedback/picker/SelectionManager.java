/*
 * Holds the picker's state in static fields shared by every screen: the loaded albums, the
 * selected images and the selection limit. Selections are deduplicated by image path.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.picker;

import com.cyvolio.xunleijr.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class SelectionManager {

    public static int maxSelectable = 8;
    public static List<Bucket> albums = new ArrayList<>();
    public static ArrayList<ImageBean> selectedImages = new ArrayList<>();

    public static void clearAll() {
        albums.clear();
        selectedImages.clear();
    }

    public static void addSelected(ImageBean image) {
        if (image == null) {
            return;
        }
        for (ImageBean uploadPhotoInfo : selectedImages) {
            if (uploadPhotoInfo.getImagePath().equals(image.getImagePath())) {
                return ;
            }
        }
        // getBitmap runs on a separate thread so the caller does not wait for it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                image.getBitmap();
            }
        }.start();
        selectedImages.add(image);
    }

    public static void removeSelected(ImageBean image) {
        if (image == null) {
            return ;
        }

        for (ImageBean uploadPhotoInfo : selectedImages) {
            if (uploadPhotoInfo.getImagePath().equals(image.getImagePath())) {
                // Returning right after remove stops the for-each before its iterator advances
                // over the changed list.
                selectedImages.remove(uploadPhotoInfo);
                return;
            }
        }
    }
}
