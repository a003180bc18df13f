/*
 * Stands in for GradationScrollView, the ScrollView the app's pull-to-refresh scroll screens use
 * (imported from com.handmark.pulltorefresh.library; not part of any served library). No member of it
 * is called by the app, so it is a plain ScrollView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
