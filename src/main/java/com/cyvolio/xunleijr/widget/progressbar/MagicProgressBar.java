/*
 * Draws a rounded bar that fills a fraction of the padded width from the left. The fraction
 * changes either at once or through a ValueAnimator. setSmoothPercent clamps the target and
 * cancels any running animation. It then changes percent directly or frame by frame through
 * setPercentInternal, which triggers onDraw. onMeasure supplies a default height of 8dp when the
 * parent does not fix one.
 */
package com.cyvolio.xunleijr.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向比例条：从左边起按比例（0..1）填色，可动画过渡到新比例。
 */
public class MagicProgressBar extends View {

    private static final int DEFAULT_HEIGHT_DP = 8;

    /**
     * The fraction drawn now. It stays between 0 and 1, because targets are clamped and animation
     * moves between two values inside that range.
     */
    private float percent = 0;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The running animation, if any. At most one exists, because each new call cancels the
     * previous one.
     */
    private ValueAnimator animator;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF3F8EF7);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /**
     * Moves the fill from its current part to percent (clamped to 0..1, NaN counts as 0) over
     * durationMs; 0 or less sets it at once.
     */
    public void setSmoothPercent(float percent, long durationMs) {
        // For example, 1.5 becomes 1 and -0.2 becomes 0.
        float target = clamp(percent);
        // Cancelling first stops an older animation from overwriting the new value on later
        // frames.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (durationMs <= 0) {
            setPercentInternal(target);
            return;
        }
        // The animation starts from the fraction shown now, even in the middle of another
        // animation, so the bar does not jump. If it shows 0.3, setSmoothPercent(0.8, 300)
        // animates from 0.3 to 0.8 over 300ms.
        animator = ValueAnimator.ofFloat(this.percent, target);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the interpolated value and redraws.
                setPercentInternal((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setPercentInternal(float percent) {
        this.percent = percent;
        invalidate();
    }

    private static float clamp(float percent) {
        if (Float.isNaN(percent) || percent < 0) {
            return 0;
        }
        return Math.min(percent, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 8dp, which is 16px at density 2.
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // An exact height is used as given. resolveSize uses the 8dp default under UNSPECIFIED,
        // and the smaller of the default and the limit under AT_MOST.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // With a 200px width, no padding and a percent of 0.25, the fill ends at x = 50.
        float fillRight = left + (right - left) * percent;
        // Nothing is drawn for an empty fill or when the padding leaves no height.
        if (fillRight <= left || bottom <= top) {
            return;
        }
        // A corner radius of half the height gives the bar fully rounded ends.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, fillRight, bottom);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}
