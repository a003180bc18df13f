/*
 * A LinearLayout that paints a corner label over its children by handing the work to a
 * LabelViewHelper. The helper is built once in the constructor from the view's attributes and
 * holds all label settings. It draws on every dispatchDraw using the measured size. Each setter
 * passes this view along with the value, and each getter reads the value back from the helper.
 */
package com.cyvolio.xunleijr.widget.labelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带角标的LinearLayout
 */
public class LabelLinearLayout extends LinearLayout {
    /**
     * Holds the label state; the other two constructors chain into the three-argument one that
     * creates it, so it is set once construction finishes.
     */
    LabelViewHelper utils;

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLinearLayout(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built after super so the helper reads the same attributes and default style this layout
        // was inflated with.
        utils = new LabelViewHelper(context, attrs, defStyleAttr);
    }

    /**
     * dispatchDraw runs even when the layout has no background, and after the children are
     * painted, so the label is drawn over them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The measured width and height are passed so the helper places the label against this
        // layout's own size.
        utils.onDraw(canvas, this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public void setLabelEnable(boolean enable) {
        // Like the other setters, this passes this view to the helper together with the value, and
        // the matching getter returns whatever the helper holds.
        utils.setLabelVisual(this, enable);
    }

    public boolean isLabelEnable() {
        return utils.isLabelVisual();
    }

    public void setLabelText(String text) {
        utils.setLabelText(this, text);
    }

    public String getLabelText() {
        return utils.getLabelText();
    }

    public void setLabelTextSize(int sizeSp) {
        utils.setLabelTextSize(this, sizeSp);
    }

    public int getLabelTextSize() {
        return utils.getLabelTextSize();
    }

    public void setLabelTextColor(int color) {
        utils.setLabelTextColor(this, color);
    }

    public int getLabelTextColor() {
        return utils.getLabelTextColor();
    }

    public void setLabelOrientation(int orientation) {
        utils.setLabelOrientation(this, orientation);
    }

    public int getLabelOrientation() {
        return utils.getLabelOrientation();
    }

    public void setLabelDistance(int distance) {
        utils.setLabelDistance(this, distance);
    }

    public int getLabelDistance() {
        return utils.getLabelDistance();
    }

    public void setLabelHeight(int height) {
        utils.setLabelHeight(this, height);
    }

    public int getLabelHeight() {
        return utils.getLabelHeight();
    }

    public void setLabelBackgroundColor(int color) {
        utils.setLabelBackgroundColor(this, color);
    }

    public int getLabelBackgroundColor() {
        return utils.getLabelBackgroundColor();
    }
}
