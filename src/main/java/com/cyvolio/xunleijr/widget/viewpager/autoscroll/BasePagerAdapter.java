/*
 * PagerAdapter whose pages are prebuilt Views held in a list. Each page's key object is the View
 * itself, which is added to and removed from the pager's container as pages come and go.
 */
package com.cyvolio.xunleijr.widget.viewpager.autoscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组 View 作为页面的 PagerAdapter，列表为 null 时没有页面
 */
public class BasePagerAdapter extends PagerAdapter {

    protected List<? extends View> views;

    public BasePagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page View itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // 页面可能还挂在别处（notifyDataSetChanged 后重新加入），先摘下来
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View that instantiateItem returned, so removing it undoes that add.
        container.removeView((View) object);
    }

    /** 列表变化后（如删除一页）让 ViewPager 重建全部页面 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
