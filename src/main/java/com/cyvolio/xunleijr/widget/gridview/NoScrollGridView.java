/*
 * Makes a GridView measure its full content height instead of a bounded, scrollable height.
 */
package com.cyvolio.xunleijr.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size the spec's 30-bit size field holds, and with AT_MOST
        // the grid sizes itself to all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
