/*
 * ViewPager subclass that adds no behavior and only forwards the two standard constructors, so it
 * can be used wherever a plain ViewPager fits.
 */
package com.cyvolio.xunleijr.widget.viewpager.autoscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页使用的 ViewPager（调用方只用到 ViewPager 自身的方法）
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
