/*
 * BasePagerAdapter over an ArrayList of page Views whose list can be replaced in place. Because
 * the base class reports every page as POSITION_NONE, the next data-set change rebuilds all pages
 * from the new list.
 */
package com.cyvolio.xunleijr.widget.viewpager.zoomimage;

import android.view.View;

import com.cyvolio.xunleijr.widget.viewpager.autoscroll.BasePagerAdapter;

import java.util.ArrayList;

/**
 * 图片预览的 PagerAdapter，删除图片后用 setListViews + notifyDataSetChanged 刷新
 */
public class GalleryAdapter extends BasePagerAdapter {

    public GalleryAdapter(ArrayList<View> listViews) {
        super(listViews);
    }

    public void setListViews(ArrayList<View> listViews) {
        this.views = listViews;
    }
}
