/*
 * An EditText whose input connection can report delete presses to an optional listener instead of
 * editing the text. Both hardware-style key events and the one-character deleteSurroundingText
 * call end up in sendKeyEvent. That method hands a delete key-down to the listener when one is
 * set.
 */
package com.cyvolio.xunleijr.widget.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {


    public ImeDelBugFixedEditText(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImeDelBugFixedEditText(Context context) {
        super(context);

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * While this is null, delete keys reach the wrapped connection and edit the text normally.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        delKeyEventListener = listener;
    }

    public  interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                // Consuming the key-down stops the character deletion, while the matching key-up
                // still falls through to the target.
                return true;
            }
            return super.sendKeyEvent(event);

        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            if (beforeLength == 1 && afterLength == 0) {
                // A one-character backspace becomes a down/up key pair so it reaches the listener,
                // and && skips the up if the down returns false. Other lengths, for example (2,
                // 0), pass through unchanged.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }

}
