/*
 * Variant of NavigationTabStrip that builds its own tabs from a title list and draws a small
 * filled white triangle under the current tab instead of a line. setTabItemTitles must be called
 * before setViewPager, because only tabs that exist at binding get click listeners.
 */
package com.cyvolio.xunleijr.widget.viewpager.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 带三角形指示的标签栏：标题由 setTabItemTitles 设置（白字，放在有底色的标题区里），
 * 当前标签下方画一个白色小三角，随 ViewPager 滑动；点击标签切换页面。
 */
public class TriangleViewPagerIndicator extends NavigationTabStrip {

    /**
     * Selected tabs are opaque white; all others are white with alpha 0xB3.
     */
    private static final ColorStateList TAB_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, 0xB3FFFFFF});

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public TriangleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 设置标签标题，每个标题一个等宽的标签 */
    public void setTabItemTitles(List<String> titles) {
        // Old tabs are removed first, so a second call replaces the titles; a null list leaves the
        // strip empty.
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(TAB_COLORS);
            // A width of 0 with weight 1 gives every tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** 绑定 ViewPager 并切到 position 页 */
    public void setViewPager(ViewPager pager, int position) {
        // The page is set before binding so that the initial selectTab highlights this position.
        pager.setCurrentItem(position);
        setViewPager(pager);
    }

    @Override
    protected void drawIndicator(Canvas canvas, View current, float left, float right) {
        float centerX = (left + right) / 2;
        // Half the base is a twelfth of the span, capped at 10 dp. A 240 px tab at density 3 gives
        // min(20, 30) = 20, so the triangle has a 40 px base and is 20 px tall.
        float halfWidth = Math.min((right - left) / 12, 10 * getResources().getDisplayMetrics().density);
        float bottom = getHeight();
        path.reset();
        path.moveTo(centerX - halfWidth, bottom);
        path.lineTo(centerX + halfWidth, bottom);
        path.lineTo(centerX, bottom - halfWidth);
        path.close();
        canvas.drawPath(path, paint);
    }
}
