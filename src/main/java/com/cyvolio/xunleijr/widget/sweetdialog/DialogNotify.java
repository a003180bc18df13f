package com.cyvolio.xunleijr.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：自定义内容 + 一个按钮（“知道了”）。
 */
public class DialogNotify extends Dialog {

    public DialogNotify(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogNotify create() {
            DialogNotify dialog = new DialogNotify(context);
            DialogSimple.setUp(dialog, null, null, contentView,
                    positiveText, positiveListener, null, null);
            return dialog;
        }
    }
}
