/*
 * Adds a right-hand clear icon to the stock EditText: the icon shows while the field has focus and
 * holds text and is hidden otherwise, and tapping it empties the field. init picks the icon and
 * registers the view as its own focus listener. onFocusChange and onTextChanged then toggle the
 * icon through setClearIconVisible, and onTouchEvent reads that same right drawable slot. Callers
 * can also switch password masking and get a shake animation.
 */
package com.cyvolio.xunleijr.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.cyvolio.xunleijr.R;

/**
 * 扩展EditText 加一个自定义的右侧删除图标功能
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * 删除图标Drable对象
     */
    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange. onTextChanged toggles the icon only while it is true,
     * and its default false keeps any text change before init from touching the icon.
     */
    private boolean hasFoucs;

    /**
     * 代码新建使用
     * @param context
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * 属性拉取使用
     * @param context
     * @param attrs
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle so this view keeps the normal EditText look when
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * 非代码新建，非属性拉入，即给控件设定默认样式使用
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * 根据输入类型切换密码的显示与隐藏
     */
    private void setPasswordVisibility(int textType, boolean isVisible) {
        if (isVisible) {
            switch (textType) {
                // Visible text gets the visible-password variation, while a visible number uses
                // the bare number class. Any other class leaves the input type unchanged, though
                // focus and cursor are still reset below.
                case InputType.TYPE_CLASS_TEXT: // 密码
                    this.setInputType(textType | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                case InputType.TYPE_CLASS_NUMBER: // 数字
                    this.setInputType(textType);
                    break;
            }
        } else {
            switch (textType) {
                case InputType.TYPE_CLASS_TEXT: // 密码
                    this.setInputType(textType | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case InputType.TYPE_CLASS_NUMBER: // 数字
                    this.setInputType(textType | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    break;
            }
        }
        // 切换输入类型后重新获取焦点
        this.requestFocus();
        // 将光标移动到最后
        this.setSelection(this.getText().length());
    }

    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator runs a sine over counts cycles, so the offset swings between -10 and
        // +10 px. With counts 5 over 1000 ms, each back-and-forth takes 200 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void init() {
    //获取EditText的DrawableRight,假如没有设置我们就使用默认的删除图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.clear);
        }
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws the drawable at
        // whatever bounds it already has, so they are set once here to the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
    //默认设置隐藏图标
        setClearIconVisible(false);
    //设置焦点改变的监听
        setOnFocusChangeListener(this);
    }


    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 右侧总内边距  和
     * EditText的宽度之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // setClearIconVisible(false) empties the right slot, so taps there while the icon is
            // hidden are ignored.
            if (getCompoundDrawables()[2] != null) {
                // getTotalPaddingRight includes the icon width. With width 400 and total right
                // padding 60, a release at x between 340 and 400 counts as a tap on the icon.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < getWidth());
                if (isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event is passed on either way, so normal EditText touch handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    public void passwordShowOrHide(int textType, boolean isVisible) {
        setPasswordVisibility(textType, isVisible);
    }

    /**
     * 设置删除图标的显示与隐藏
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        //假如visible为false 则我们传进去的图标为null 图标就会不显示
        Drawable right = visible ? mClearDrawable : null;
        // Left, top and bottom drawables are kept and only the right slot is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFoucs) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    //文本变化时根据内容长度切换删除图标
        if (hasFoucs) {
            setClearIconVisible(text.length() > 0);
        }
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }
}
