/*
 * Masks password text by showing every character as the first character of a given string, while
 * keeping the source's length.
 */
package com.cyvolio.xunleijr.widget.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class CustomPasswordTransformationMethod extends PasswordTransformationMethod  {

    String transformation;

    public CustomPasswordTransformationMethod(String transformation) {
        this.transformation = transformation;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper is made on each call; it reads the outer field, so it uses the
        // transformation string held at that moment.
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        public char charAt(final int index) {
            // index is ignored, and an empty transformation string makes this throw
            // StringIndexOutOfBoundsException.
            return transformation.charAt(0);
        }

        public int length() {
            return source.length();
        }

        public CharSequence subSequence(final int start, final int end) {
            return source.subSequence(start, end);
        }
    }

}
