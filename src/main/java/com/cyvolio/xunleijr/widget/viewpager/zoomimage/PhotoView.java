/*
 * Zoomable image view that draws through an image matrix built from two parts. baseMatrix fits the
 * drawable centered in the padded view, and suppMatrix holds the user's zoom and pan on top of it.
 * Pinch and double-tap change suppMatrix's scale and drags translate it. Every change goes through
 * applyMatrix, which combines the two matrices and shifts both so the image leaves no gaps. Touch
 * handling also decides when the parent may take the gesture, so paging works until the image is
 * zoomed.
 */
package com.cyvolio.xunleijr.widget.viewpager.zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView：图片居中适配显示，双指缩放、双击放大/还原，放大后可拖动
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 居中适配的基础矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放、拖动的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    /**
     * These are scratch objects reused on every call. drawMatrix is the combined matrix handed to
     * setImageMatrix. values is shared by getScale and onScroll, so it must be read right after it
     * is filled.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * This is false while the superclass constructor runs. That constructor can already call
     * setImageDrawable, before the matrices and detectors exist.
     */
    private boolean ready;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The call goes to super because this class's setScaleType ignores every call.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The user scale is kept within 1..3. At 2.5, a factor of 1.5 would give 3.75, so
                // the factor becomes 1.2. At 1.0, a factor of 0.8 becomes 1.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold leaves room for rounding. Any visible zoom resets to the
                // fitted size; otherwise the image zooms 2x around the tapped point.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1.01f || scaleDetector.isInProgress()) {
                    return false;
                }
                // The X translation is sampled before the move so that the clamped result can be
                // compared with it below.
                drawMatrix.getValues(values);
                float oldX = values[Matrix.MTRANS_X];
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                drawMatrix.getValues(values);
                // 已拖到左右边缘时交还给 ViewPager 翻页
                if (Math.abs(values[Matrix.MTRANS_X] - oldX) < 0.5f && Math.abs(distanceX) > Math.abs(distanceY)) {
                    disallowParentIntercept(false);
                }
                return true;
            }
        });
        ready = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 固定使用 MATRIX
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (ready) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 放大状态下先由自己处理拖动
            disallowParentIntercept(getScale() > 1.01f);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger starts a pinch, which the parent must not treat as a page swipe.
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While a drawable is set, every event is consumed and super is skipped, so click
        // listeners on this view do not fire.
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only suppMatrix is read, so 1 means the fitted size. suppMatrix only ever gets scales
        // and translations, so MSCALE_X is its scale.
        return values[Matrix.MSCALE_X];
    }

    /** 按当前尺寸重新计算居中适配，并清除缩放 */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        suppMatrix.reset();
        // If the drawable has no intrinsic size (0 or less) or the view has no content area yet,
        // the base matrix stays as the identity.
        if (d == null || viewWidth <= 0 || viewHeight <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            baseMatrix.reset();
        } else {
            // CENTER scales uniformly to fit and then centers. A 2000x1000 image in a 1000x1000
            // area becomes 1000x500, with 250 px above and below.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 合成矩阵，并把图片限制在可见区域内（小于 View 时居中，大于时不留空白） */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The shifts are measured on the drawable's bounds after the combined matrix. They
            // also go into suppMatrix so the clamp carries over to the next gesture.
            float dx = offset(rect.left, rect.right, viewWidth);
            float dy = offset(rect.top, rect.bottom, viewHeight);
            // drawMatrix is suppMatrix applied after baseMatrix: both take the same shift
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // If the image fits, it is centered. With size 1000 and an image spanning 100..700
            // (length 600), the shift is 400/2 - 100 = 100, so it then spans 200..800.
            return (size - length) / 2 - start;
        }
        // If the image is larger than the view, a gap on the left is closed by moving left (start
        // 50 gives -50). A gap on the right is closed by moving right (end 900 in a size of 1000
        // gives +100).
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
