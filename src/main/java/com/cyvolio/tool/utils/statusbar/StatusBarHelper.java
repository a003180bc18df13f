/*
 * Makes an activity's status bar transparent and lets the layout extend under it, then makes the
 * content view's first child pad itself back below the bar.
 */
package com.cyvolio.tool.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    /**
     * 透明状态栏：the page's background reaches under the status bar, while its content stays
     * below it. Call after setContentView.
     */
    public static void applyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag would override the colour set below, and the status bar
        // colour only takes effect while the window draws its system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The content root pads itself by the status bar height.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Before setContentView the content view has no child, so nothing gets padded and the
        // content stays under the bar.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }
}
