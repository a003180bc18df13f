/*
 * Assembles dialogs in code from a Builder. Callers set any of title, message, content view and
 * two buttons; create then passes a fresh dialog to build, which lays out a vertical white card
 * and installs it as the dialog's content. Subclass builders in this package reuse build with
 * their own dialog type and fill the package-private title and contentView fields directly.
 * Nothing is shown here; the caller shows the returned dialog. Building twice from one Builder
 * moves the same content view out of the first dialog.
 */
package com.cyvolio.xunleijr.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：标题、文字或自定义内容、确定/取消按钮，界面在代码里搭建。
 */
public class DialogSimple extends Dialog {

    public DialogSimple(Context context) {
        super(context);
    }

    public static class Builder {
        final Context context;
        /**
         * Package-private so subclass builders can set it; null means no title row.
         */
        String title;
        private String message;
        /**
         * Package-private for subclass builders; a view that already sits inside a parent is
         * detached when built.
         */
        View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Shown below the title, in place of (or under) the message.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Subclasses override this to build into their own dialog type. The builder's context only
         * creates the dialog; build creates every view from the dialog's own context.
         */
        public DialogSimple create() {
            return build(new DialogSimple(context));
        }

        /**
         * Gives the dialog this builder's view: optional title, message and content view, then a
         * row with the negative button (left) and the positive button (right). A button calls its
         * listener with the dialog and BUTTON_NEGATIVE / BUTTON_POSITIVE; a button without a
         * listener just dismisses. A button without text is left out.
         */
        <D extends Dialog> D build(D dialog) {
            Context context = dialog.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp, which is 48 px at density 3.0, shared by the title, message and content
            // insets.
            int padding = (int) (16 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);

            // Rows are appended top to bottom, so title, message and content view stack in that
            // order, and any of them can be absent.
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(0xFF666666);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(padding, padding, padding, padding);
                root.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (contentView != null) {
                // A View can have only one parent and addView throws if it already has one, so it
                // is detached first, for example when the same builder builds twice.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(padding, padding, padding, padding);
                root.addView(contentView, lp);
            }

            // The separator line and button row appear only when at least one button has text;
            // otherwise the card ends with the last content row.
            if (positiveText != null || negativeText != null) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                root.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
                // Both buttons have width 0 and weight 1: one button fills the row, and two
                // buttons split it equally around the divider.
                if (negativeText != null) {
                    buttons.addView(makeButton(dialog, negativeText, 0xFF999999,
                            negativeListener, DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                if (positiveText != null && negativeText != null) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xFFE5E5E5);
                    buttons.addView(divider, new LinearLayout.LayoutParams(
                            Math.max(1, (int) density), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(makeButton(dialog, positiveText, 0xFF3F8EF7,
                            positiveListener, DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }

            // This must come before setContentView, which Android requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the card's rounded corners show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 80% of the screen width, for example 864 px on a 1080 px wide screen; the height
                // follows the content.
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }

    /**
     * Shared by both buttons; which is passed through unchanged, so one listener can serve both
     * buttons.
     */
    private static Button makeButton(final Dialog dialog, String text, int color,
                                     final DialogInterface.OnClickListener listener, final int which) {
        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so the dialog stays open unless the
                // listener closes it.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }
}
