/*
 * Caps an editable text's length, trimming inserted text to fit and calling a listener when
 * nothing fits.
 */
package com.cyvolio.tool.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class TextInputFilters {

  public static class MaxLengthFilter implements InputFilter {
    private int maxLength;
    private LimitListener listener;

    public interface LimitListener {
      void onLimitReached();
    }

    public MaxLengthFilter(int maxLength, LimitListener listener) {
      this.maxLength = maxLength;
      this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart,
        int dend) {

      // 剩余可输入长度 等于 最大长度 减去 整个字符串去除选中部分之后的长度
      int keep = maxLength - (dst.length() - (dend - dstart));

      // Example: maxLength 5, dst abc with no selection, src defg gives keep 2, so de is kept; the
      // listener fires only at zero and must be non-null.
      if (keep <= 0) {
        listener.onLimitReached();
        return "";
      } else if (keep >= end - start) {
        return null; // 保留原始的
      } else {
        keep += start;

        // Backs off one char so a surrogate pair is never split.
        if (Character.isHighSurrogate(src.charAt(keep - 1))) {
          --keep;
          if (keep == start) {
            return "";
          }
        }
        return src.subSequence(start, keep);
      }
    }
  }
}
