/*
 * Draws one month as a 6 x 7 grid and turns touches into month changes or date picks. The year and
 * 1-based month held here select what DPCManager.obtainDPInfo returns for each draw and each tap,
 * and DPTManager supplies the colours. A tap stores the pick through DPCManager.setSelect,
 * redraws, and then calls the picked listener. Month changes made by swiping or by the scroll
 * methods also call the change listener, while setDate only redraws.
 */
package com.cyvolio.xunleijr.widget.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyvolio.xunleijr.widget.calendar.entities.DPInfo;
import com.cyvolio.xunleijr.widget.calendar.manager.DPCManager;
import com.cyvolio.xunleijr.widget.calendar.manager.DPTManager;

import java.util.Calendar;

/**
 * 月份日期表格：6 行 7 列，数据来自 DPCManager，颜色来自 DPTManager。
 * 点选本月日期时回调 "yyyy-M-d"（如 "2016-3-15"）；允许滑动时左右滑动切换月份。
 */
public class MonthView extends View {

    private final DPCManager mCManager = DPCManager.getInstance();
    private final DPTManager mTManager = DPTManager.getInstance();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private int year;
    /** 1-12 */
    private int month;
    private boolean drawPreAndNextMonth = true;
    private boolean enableSmoothScroll = true;
    private float downX, downY;

    private DatePicker.OnDatePickedListener onDatePickedListener;
    private DatePicker.OnDateChangeListener onDateChangeListener;

    public MonthView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to match the 1-12 months used everywhere in
        // this view.
        month = today.get(Calendar.MONTH) + 1;
    }

    public void setOnDatePickedListener(DatePicker.OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    public void setOnDateChangeListener(DatePicker.OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    public void smoothScrollToNextMoth() {
        // December wraps to January of the next year; the previous-month method wraps January back
        // to December of the year before.
        if (++month > 12) {
            month = 1;
            year++;
        }
        onMonthChanged();
    }

    public void smoothScrollToPreMoth() {
        if (--month < 1) {
            month = 12;
            year--;
        }
        onMonthChanged();
    }

    /** @param month 1-12 */
    public void setDate(int year, int month) {
        // Unlike the scroll methods, this does not call onMonthChange.
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setDrawPreAndNextMonth(boolean draw) {
        this.drawPreAndNextMonth = draw;
        invalidate();
    }

    /**
     * 是否允许左右滑动切换月份。这里没有滚动动画，月份总是立即切换，所以第二个参数不起作用。
     */
    public void setEnableSmoothScroll(boolean enableSmoothScroll, boolean setToSelectedDateImmediately) {
        this.enableSmoothScroll = enableSmoothScroll;
    }

    private void onMonthChanged() {
        invalidate();
        if (onDateChangeListener != null) {
            onDateChangeListener.onMonthChange(year, month);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 格子高度为宽度的 0.8
        int height = (int) (width / 7f * 0.8f * 6);
        // Example: a width of 700 gives 100-pixel columns and six rows of 80 pixels, so 480 is
        // asked for; resolveSize caps it by the parent's height limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mTManager.colorBG());
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        // The smaller side of a cell sizes both the text (38%) and the circles (40% radius), so
        // they fit in cells that are not square.
        float size = Math.min(cellW, cellH);
        mPaint.setTextSize(size * 0.38f);
        DPInfo[][] info = mCManager.obtainDPInfo(year, month);
        // Index of the cell holding day 1, used to work out the dates in other months' cells; it
        // is -1 when no cell reads "1".
        int firstIndex = firstDayIndex(info);
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                float cx = cellW * (col + 0.5f);
                float cy = cellH * (row + 0.5f);
                DPInfo day = info[row][col];
                if (!isThisMonth(day)) {
                    if (drawPreAndNextMonth && firstIndex >= 0) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(year, month - 1, 1);
                        // Counts days from the 1st by the cell's distance from it. Example: with
                        // the 1st in cell 3, cell 0 lands three days before it, at the end of the
                        // previous month, and cells after the last day run into the next month.
                        c.add(Calendar.DAY_OF_MONTH, row * 7 + col - firstIndex);
                        drawText(canvas, String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy,
                                mTManager.colorNotThisMonth());
                    }
                    continue;
                }
                int textColor = mTManager.colorNormalText();
                // A selected day gets the highlight circle with white text, and the today circle
                // is then skipped; only a today that is not selected gets its own background
                // circle.
                if (day.isSelectDay) {
                    mPaint.setColor(mTManager.colorBGCircle());
                    canvas.drawCircle(cx, cy, size * 0.4f, mPaint);
                    textColor = Color.WHITE;
                } else if (day.isToday) {
                    mPaint.setColor(mTManager.backgroundColorToday());
                    canvas.drawCircle(cx, cy, size * 0.4f, mPaint);
                }
                if (day.isPaymentDay) {
                    // 还款日：提示色的小圆点
                    mPaint.setColor(mTManager.colorBackPayMentDay());
                    canvas.drawCircle(cx, cy + size * 0.3f, size * 0.05f, mPaint);
                    // On the selected circle the text stays white; elsewhere a payment day's
                    // number takes the dot's colour.
                    if (!day.isSelectDay) {
                        textColor = mTManager.colorBackPayMentDay();
                    }
                }
                drawText(canvas, day.day, cx, cy, textColor);
            }
        }
    }

    private void drawText(Canvas canvas, String text, float cx, float cy, int color) {
        mPaint.setColor(color);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Moves the baseline so the glyphs are centred on cy. Ascent is negative, so for example
        // an ascent of -30 and a descent of 8 put the baseline 11 pixels below cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }

    private static boolean isThisMonth(DPInfo day) {
        // Cells that are null, empty, or contain "+" or "-" count as outside this month, so they
        // are neither drawn as normal days nor pickable.
        return day != null && !TextUtils.isEmpty(day.day) && !day.day.contains("+") && !day.day.contains("-");
    }

    /** 本月 1 号所在格子的序号（行 * 7 + 列） */
    private static int firstDayIndex(DPInfo[][] info) {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                if (isThisMonth(info[row][col]) && "1".equals(info[row][col].day)) {
                    return row * 7 + col;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe needs horizontal travel of more than a fifth of the width, and more
                // horizontal than vertical travel; at 700 pixels wide that means over 140. A
                // right-to-left swipe (dx < 0) moves to the next month.
                if (enableSmoothScroll && Math.abs(dx) > getWidth() / 5f && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        smoothScrollToNextMoth();
                    } else {
                        smoothScrollToPreMoth();
                    }
                } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    pickDate(event.getX(), event.getY());
                }
                return true;
        }
        return true;
    }

    private void pickDate(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The index is clamped because a touch on the very right or bottom edge divides to 7 or 6.
        int col = Math.min(6, Math.max(0, (int) (x / (getWidth() / 7f))));
        int row = Math.min(5, Math.max(0, (int) (y / (getHeight() / 6f))));
        DPInfo day = mCManager.obtainDPInfo(year, month)[row][col];
        if (!isThisMonth(day)) {
            return;
        }
        String date = year + "-" + month + "-" + day.day;
        mCManager.setSelect(date);
        invalidate();
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(date);
        }
    }
}
