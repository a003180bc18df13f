/*
 * Draws a corner label for a host view: a 45-degree coloured band across one corner, with optional
 * text centred on the band. The constructor reads the initial text, size and colour from the
 * layout, and the setters change single properties. Each setter takes the host view only to
 * invalidate it, because the helper keeps no reference to it. The host must call onDraw from its
 * own onDraw and pass its current width and height. Every measurement is stored in dp or sp and
 * turned into pixels through the display metrics at draw time.
 */
package com.cyvolio.xunleijr.widget.labelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 角标：在 View 的一角画一条斜 45 度的色带，色带中间写文字。
 * 初始文字、字号、文字颜色取布局里的 android:text / android:textSize / android:textColor，其余用默认值。
 * 方向：1 左上，2 右上，3 左下，4 右下；distance（角到色带内边的距离）和 height（色带宽度）单位 dp，字号单位 sp。
 */
public class LabelViewHelper {

    /**
     * Orientation codes. onDraw only checks for 2, 3 and 4, so any other value draws at the
     * top-left like LEFT_TOP.
     */
    private static final int LEFT_TOP = 1;
    private static final int RIGHT_TOP = 2;
    private static final int LEFT_BOTTOM = 3;
    private static final int RIGHT_BOTTOM = 4;

    /** 按属性 id 升序：textSize, textColor, text */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    /**
     * Source of density (dp to px) and scaledDensity (sp to px), used in the constructor and in
     * every onDraw.
     */
    private final DisplayMetrics metrics;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    /**
     * When false, onDraw returns before drawing anything, so both the band and the text are
     * hidden.
     */
    private boolean visual = true;
    /**
     * Null or empty means only the band is drawn.
     */
    private String text;
    private int textSize = 12;
    private int textColor = Color.WHITE;
    private int orientation = LEFT_TOP;
    private int distance = 30;
    private int height = 20;
    private int backgroundColor = 0xFFF25A5A;

    public LabelViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        metrics = context.getResources().getDisplayMetrics();
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        if (a.hasValue(0)) {
            // Converts the layout's pixel size back to sp so it matches what setLabelTextSize
            // stores. For example, 42px at scaledDensity 3 rounds to 14sp, and onDraw multiplies
            // it back to 42px.
            textSize = Math.round(a.getDimensionPixelSize(0, 0) / metrics.scaledDensity);
        }
        textColor = a.getColor(1, textColor);
        CharSequence t = a.getText(2);
        text = t == null ? null : t.toString();
        a.recycle();
        // Centre alignment makes the x passed to drawText the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * The height parameter is the view height. The band width is the field this.height, which is
     * why the field is qualified below.
     */
    public void onDraw(Canvas canvas, int width, int height) {
        if (!visual) {
            return;
        }
        float d = distance * metrics.density;
        float h = this.height * metrics.density;
        boolean mirrorX = orientation == RIGHT_TOP || orientation == RIGHT_BOTTOM;
        boolean mirrorY = orientation == LEFT_BOTTOM || orientation == RIGHT_BOTTOM;

        // 色带：先按左上角画，再镜像到其它角
        canvas.save();
        // The band path is always built for the top-left corner. Translating to the far edge and
        // scaling by -1 reflects it into the chosen corner. For RIGHT_TOP, translate(width, 0) and
        // then scale(-1, 1) map x to width - x.
        canvas.translate(mirrorX ? width : 0, mirrorY ? height : 0);
        canvas.scale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        path.reset();
        // The quadrilateral lies between the diagonal at distance d from the corner and the
        // diagonal at d + h. With distance 30, height 20 and density 2, it runs from (0,60) to
        // (60,0) to (100,0) to (0,100).
        path.moveTo(0, d);
        path.lineTo(d, 0);
        path.lineTo(d + h, 0);
        path.lineTo(0, d + h);
        path.close();
        bgPaint.setColor(backgroundColor);
        canvas.drawPath(path, bgPaint);
        // Restoring before drawing the text keeps the text out of the mirrored canvas, so it is
        // never reflected.
        canvas.restore();

        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 文字写在色带中线的中点，沿色带方向旋转（不镜像，保证可读）
        float m = (d + h / 2) / 2;
        float x = mirrorX ? width - m : m;
        float y = mirrorY ? height - m : m;
        // In screen coordinates with y pointing down, the top-left and bottom-right bands rise to
        // the right, so the text turns -45 degrees. The other two bands fall to the right, so the
        // text turns +45 degrees.
        float angle = mirrorX == mirrorY ? -45 : 45;
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize * metrics.scaledDensity);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(angle, x, y);
        // ascent is negative, so subtracting (ascent + descent) / 2 lowers the baseline until the
        // text's vertical middle sits on y.
        canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }

    public void setLabelVisual(View view, boolean visual) {
        this.visual = visual;
        view.invalidate();
    }

    public boolean isLabelVisual() {
        return visual;
    }

    public void setLabelText(View view, String text) {
        this.text = text;
        view.invalidate();
    }

    public String getLabelText() {
        return text;
    }

    /**
     * The size is in sp and is converted to pixels only when drawn.
     */
    public void setLabelTextSize(View view, int sizeSp) {
        this.textSize = sizeSp;
        view.invalidate();
    }

    public int getLabelTextSize() {
        return textSize;
    }

    public void setLabelTextColor(View view, int color) {
        this.textColor = color;
        view.invalidate();
    }

    public int getLabelTextColor() {
        return textColor;
    }

    /**
     * The value should be one of 1 to 4. Other values fall back to the top-left layout in onDraw.
     */
    public void setLabelOrientation(View view, int orientation) {
        this.orientation = orientation;
        view.invalidate();
    }

    public int getLabelOrientation() {
        return orientation;
    }

    public void setLabelDistance(View view, int distance) {
        this.distance = distance;
        view.invalidate();
    }

    public int getLabelDistance() {
        return distance;
    }

    public void setLabelHeight(View view, int height) {
        this.height = height;
        view.invalidate();
    }

    public int getLabelHeight() {
        return height;
    }

    public void setLabelBackgroundColor(View view, int color) {
        this.backgroundColor = color;
        view.invalidate();
    }

    public int getLabelBackgroundColor() {
        return backgroundColor;
    }
}
