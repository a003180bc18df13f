/*
 * Button whose background is built in code as a rounded rectangle with three states: disabled,
 * pressed and normal. All three come from one base color. The constructor reads the background
 * that the style or layout gave the superclass and keeps its color if it is a plain color, then
 * replaces it. makeBackground builds the state list, and corner makes each shape.
 */
package com.cyvolio.xunleijr.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.cyvolio.xunleijr.R;

/**
 * 圆角按钮：背景在代码里画成圆角矩形。
 * 布局里 android:background 给的是纯色时用这个颜色，否则用 btn_login_normal_color；
 * 按下时颜色加深，不可用时半透明。没写 android:textColor 时文字为白色。
 */
public class RoundButton extends Button {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final float RADIUS_DP = 5f;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This has to run after super(), because the background from the attributes only exists
        // once the superclass has applied them.
        Drawable bg = getBackground();
        int color = bg instanceof ColorDrawable
                ? ((ColorDrawable) bg).getColor()
                : context.getResources().getColor(R.color.btn_login_normal_color);
        setBackgroundDrawable(makeBackground(color));
        // Only the raw layout attribute is checked, so a textColor that comes from a style or
        // theme is still overwritten with white.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    private Drawable makeBackground(int color) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The disabled entry comes first, so
        // a disabled button that is pressed stays half transparent. The empty catch-all comes
        // last.
        states.addState(new int[]{-android.R.attr.state_enabled}, corner(color, radius, 0.5f, 0f));
        states.addState(new int[]{android.R.attr.state_pressed}, corner(color, radius, 1f, 0.15f));
        states.addState(new int[]{}, corner(color, radius, 1f, 0f));
        return states;
    }

    /** 圆角矩形；alpha 为透明度比例，darken 为向黑色混合的比例 */
    private static GradientDrawable corner(int color, float radius, float alpha, float darken) {
        // Example: a red channel of 200 with darken 0.15 gives 170, and an alpha of 255 with alpha
        // 0.5 gives 127.
        int r = (int) (Color.red(color) * (1 - darken));
        int g = (int) (Color.green(color) * (1 - darken));
        int b = (int) (Color.blue(color) * (1 - darken));
        int a = (int) (Color.alpha(color) * alpha);
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        d.setColor(Color.argb(a, r, g, b));
        return d;
    }
}
