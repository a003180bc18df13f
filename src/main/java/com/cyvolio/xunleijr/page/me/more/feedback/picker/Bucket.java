/*
 * Holds one album: its display name, its images, and how many images were counted.
 */
package com.cyvolio.xunleijr.page.me.more.feedback.picker;

import com.cyvolio.xunleijr.bean.ImageBean;

import java.util.List;

/**
 * each album is a bucket
 */
public class Bucket {
    public int count = 0;
    public String bucketName;
    public List<ImageBean> images;
}
