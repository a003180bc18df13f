/*
 * Holds the global flag LogUtil checks before writing any log.
 */
package com.cyvolio.tool;

public class DebugSwitch {
    public static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
