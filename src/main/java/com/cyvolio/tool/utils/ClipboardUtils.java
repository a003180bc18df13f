/*
 * Puts plain text on the system clipboard as the primary clip under the label "text", replacing
 * whatever was there.
 */
package com.cyvolio.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 复制文本到剪贴板；the caller shows its own toast.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
