/*
 * Encodes a drawn pattern as a digit string, one character per cell, in drawing order.
 */
package com.cyvolio.xunleijr.widget.gestureview;

import java.util.List;

/**
 * 手势密码与字符串互转。
 */
public class LockPatternUtils {

    /**
     * One digit per cell, in drawing order: row * 3 + column ("0".."8"). So [(0,0), (0,1),
     * (1,1), (2,2)] gives "0148". Null gives "".
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            // Row and column are each 0-2, as every Cell instance is created in that range, so the
            // character is always one of '0' to '8'.
            sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }
}
