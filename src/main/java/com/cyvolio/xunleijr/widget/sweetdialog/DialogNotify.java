/*
 * A DialogSimple subclass whose Builder builds the shared DialogSimple layout into a DialogNotify;
 * content and buttons come only from the inherited setters.
 */
package com.cyvolio.xunleijr.widget.sweetdialog;

import android.content.Context;

/**
 * 提示对话框：自定义内容 + 一个按钮（“知道了”）。
 */
public class DialogNotify extends DialogSimple {

    public DialogNotify(Context context) {
        super(context);
    }

    public static class Builder extends DialogSimple.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public DialogNotify create() {
            return build(new DialogNotify(context));
        }
    }
}
