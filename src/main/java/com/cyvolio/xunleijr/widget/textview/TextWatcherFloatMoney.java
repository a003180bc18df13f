package com.cyvolio.xunleijr.widget.textview;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.cyvolio.tool.utils.LogUtil;

/**
 * 浮点数金额输入控制
 */
public class TextWatcherFloatMoney implements TextWatcher {
    private final static String TAG = TextWatcherFloatMoney.class.getSimpleName();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtil.logDebugWithTag(TAG, "-->beforeTextChanged");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.logDebugWithTag(TAG, "-->onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable obj) {
        LogUtil.logDebugWithTag(TAG, "-->afterTextChanged");

            int len = obj.toString().length();
            // This is a snapshot of the text. The checks below read this copy, not obj after it
            // has been edited.
            CharSequence tproductMoney = obj.subSequence(0, len);
        /* 已输入点的时候 */
            if (tproductMoney.toString().contains(".")) {
                // A lone "." is removed.
                if (tproductMoney.length() == 1) {
                    obj.delete(0, 1);
                }
            /* 如果已经输入过一个点了，则不让输入下一个 */
                if (tproductMoney.toString().substring(tproductMoney.toString().indexOf(".") + 1, tproductMoney.length()).contains(".")) {

                    // This drops the dot just typed before the cursor, e.g. "1.2." gives "1.2" and
                    // "1.2.5" typed into "12.5" gives "12.5"; without one there, the last dot.
                    int dot = Selection.getSelectionEnd(obj) - 1;
                    if (dot < 0 || tproductMoney.charAt(dot) != '.') {
                        dot = tproductMoney.toString().lastIndexOf(".");
                    }
                    obj.delete(dot, dot + 1);
                    // The run for the new text has checked it; this copy is stale now.
                    return;
                } else {
                        /*
                        * 截取小数点后最大长度
                        * */
                    if ((tproductMoney.length() - 1) - tproductMoney.toString().indexOf(".") > 2) {

                        // Keeps at most two decimals, e.g. "3.456" gives "3.45". Replacing the
                        // Editable runs the watchers again on the new text, which checks the rest.
                        tproductMoney = tproductMoney.toString().subSequence(0, tproductMoney.toString().indexOf(".") + 3);
                        obj.replace(0, len, tproductMoney);
                        return;

                    }
                }
            }

            /* 首位为0的时候 */
            if (tproductMoney.toString().startsWith("0")
                    && tproductMoney.toString().trim().length() > 1) {
                if (!tproductMoney.toString().substring(1, 2).equals(".")) {
                    // Drops the leading zero, e.g. "05" gives "5" and "0123" gives "123". "0." is left
                    // as it is.
                    obj.replace(0, len, tproductMoney.subSequence(1, tproductMoney.length()));
                }
                return;
            }

    }
}
