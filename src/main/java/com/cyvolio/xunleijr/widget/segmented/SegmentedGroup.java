/*
 * Restyles the RadioButtons inflated into this RadioGroup as joined segments once inflation
 * finishes. Each button gets a state-dependent background and text colour, and only the first and
 * last child get rounded outer corners. The group's own radio logic still decides which button is
 * checked; the styling only follows the checked state.
 */
package com.cyvolio.xunleijr.widget.segmented;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择条：一个 RadioGroup，子 RadioButton 画成相连的分段按钮（选中的填色）。
 * <p/>
 * The RadioButtons come from XML; horizontal unless android:orientation says otherwise.
 */
public class SegmentedGroup extends RadioGroup {

    private static final int COLOR_TINT = 0xFF3F8EF7;

    private final float density;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // RadioGroup lays out vertically by default, so horizontal is forced only when the XML
        // gives no android:orientation.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(HORIZONTAL);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the XML children are added, so only those children are
        // styled; buttons added later keep their own look.
        updateBackground();
    }

    /**
     * Gives each RadioButton a segment look: no radio circle, a tinted outline, filled and white
     * text when checked; the outer corners of the first and last segments are rounded.
     */
    private void updateBackground() {
        int count = getChildCount();
        float radius = 4 * density;
        // Truncation can give 0 on low densities, for example (int) 0.75 = 0, so the stroke is at
        // least 1 px; at density 2.625 it is 2 px.
        int stroke = Math.max(1, (int) density);
        // The first matching state wins, so the checked entry must come before the empty catch-all
        // entry.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{Color.WHITE, COLOR_TINT});
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            // Indices count all children, so a single child is both first and last and gets all
            // four corners rounded.
            float left = i == 0 ? radius : 0;
            float right = i == count - 1 ? radius : 0;
            // The array holds x/y pairs for top-left, top-right, bottom-right and bottom-left. In
            // a horizontal group the first segment rounds its left side and the last segment its
            // right side; in a vertical group the first rounds its top and the last its bottom.
            float[] radii = getOrientation() == HORIZONTAL
                    ? new float[]{left, left, right, right, right, right, left, left}
                    : new float[]{left, left, left, left, right, right, right, right};

            GradientDrawable checked = new GradientDrawable();
            checked.setCornerRadii(radii);
            checked.setColor(COLOR_TINT);
            checked.setStroke(stroke, COLOR_TINT);
            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setCornerRadii(radii);
            unchecked.setColor(Color.WHITE);
            unchecked.setStroke(stroke, COLOR_TINT);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, checked);
            // As with the text colours, the empty state set matches everything, so it must be
            // added last.
            background.addState(new int[]{}, unchecked);

            // Null removes the radio circle, leaving the background and text colour to show the
            // checked state.
            button.setButtonDrawable(null);
            button.setBackground(background);
            button.setTextColor(textColors);
            button.setGravity(Gravity.CENTER);
        }
    }
}
