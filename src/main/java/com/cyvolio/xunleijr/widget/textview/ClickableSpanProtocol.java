/*
 * Link span for protocol text. It paints its text in the color and underline setting fixed at
 * construction, and a subclass supplies the click action through onClick(View).
 */
package com.cyvolio.xunleijr.widget.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 协议链接的点击片段：文字颜色和是否带下划线由构造参数决定，点击动作由调用者实现 onClick(View)
 */
public abstract class ClickableSpanProtocol extends ClickableSpan {

    private final boolean underline;
    private final int color;

    public ClickableSpanProtocol(boolean underline, int color) {
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
