/*
 * Horizontal tab bar whose own child Views act as the tabs of a ViewPager, in child order.
 * setViewPager puts a click listener on each child and adds a page listener. Page scrolls store
 * the page index and offset, page selection marks one child selected, and both trigger a redraw.
 * dispatchDraw draws the children, places the indicator between the current tab and the next by
 * that offset, and hands it to drawIndicator, which subclasses replace.
 */
package com.cyvolio.xunleijr.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部导航条：布局里写在本控件里的子 View（通常是 TextView）就是各个标签，按顺序对应 ViewPager 的页面。
 * 点击标签切换页面；翻页时选中的标签 setSelected(true)，底部的指示线随页面滑动，颜色取选中标签的文字颜色。
 */
public class NavigationTabStrip extends LinearLayout {

    private static final float LINE_HEIGHT_DP = 2f;

    private ViewPager viewPager;
    /**
     * During a scroll this is the index of the left page; otherwise it is the selected page. The
     * offset is the fraction from 0 to 1 scrolled toward the next page. dispatchDraw reads both.
     */
    private int position;
    private float positionOffset;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            NavigationTabStrip.this.position = position;
            NavigationTabStrip.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // This is 2 dp rounded to whole pixels; at density 1.5 it is 3 + 0.5 = 3.5, truncated to
        // 3.
        lineHeight = (int) (LINE_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 绑定 ViewPager：标签点击切换页面，页面变化移动指示线（另加监听，不替换调用者自己的监听）
     */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops its page changes from moving this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // Only children that exist now get click listeners, so tabs must be added before this
        // call.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
        }
        pager.addOnPageChangeListener(pageChangeListener);
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int index) {
        position = index;
        // The offset is reset so the indicator snaps onto the selected tab instead of staying
        // between two tabs.
        positionOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // No indicator is drawn when the page index has no matching tab, for example when the
        // pager has more pages than there are tabs.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View current = getChildAt(position);
        float left = current.getLeft();
        float right = current.getRight();
        if (positionOffset > 0 && position + 1 < getChildCount()) {
            View next = getChildAt(position + 1);
            // The indicator moves toward the next tab. Tab 0 at 0..100 and tab 1 at 100..200 with
            // offset 0.25 give 25..125.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        drawIndicator(canvas, current, left, right);
    }

    /** 在当前标签（滑动中介于两个标签之间）的 left..right 下方画指示：一条线 */
    protected void drawIndicator(Canvas canvas, View current, float left, float right) {
        // getCurrentTextColor follows the tab's state, so a selected tab with a color list gives
        // the line its selected color. Tabs that are not TextViews get black.
        linePaint.setColor(current instanceof TextView ? ((TextView) current).getCurrentTextColor() : Color.BLACK);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }
}
