package com.cyvolio.xunleijr.widget.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 带三角形指示的标签栏：标题由 setTabItemTitles 设置（白字，放在有底色的标题区里），
 * 当前标签下方画一个白色小三角，随 ViewPager 滑动；点击标签切换页面。
 */
public class TriangleViewPagerIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = 0xB3FFFFFF;

    private ViewPager viewPager;
    private int position;
    private float positionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TriangleViewPagerIndicator.this.position = position;
            TriangleViewPagerIndicator.this.positionOffset = positionOffset;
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

    public TriangleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public TriangleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
        paint.setStyle(Paint.Style.FILL);
    }

    /** 设置标签标题，每个标题一个等宽的标签 */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 绑定 ViewPager 并切到 position 页（另加监听，不替换调用者自己的监听）
     */
    public void setViewPager(ViewPager pager, int position) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(position);
        selectTab(position);
    }

    private void selectTab(int index) {
        position = index;
        positionOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float centerX = getPaddingLeft() + tabWidth * (position + positionOffset + 0.5f);
        float halfWidth = Math.min(tabWidth / 12, 10 * getResources().getDisplayMetrics().density);
        float bottom = getHeight();
        path.reset();
        path.moveTo(centerX - halfWidth, bottom);
        path.lineTo(centerX + halfWidth, bottom);
        path.lineTo(centerX, bottom - halfWidth);
        path.close();
        canvas.drawPath(path, paint);
    }
}
