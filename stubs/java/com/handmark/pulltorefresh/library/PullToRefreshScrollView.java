/*
 * Stands in for PullToRefreshScrollView of the pull-to-refresh library (com.handmark.pulltorefresh.library).
 * Own small version: a PullToRefreshBase holding a GradationScrollView. The child declared inside the tag
 * in XML goes into the scroll view, which (like any ScrollView) takes exactly one child.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<GradationScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GradationScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new GradationScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() <= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GradationScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child, a pull-up counts as ready here, whereas the library's isReadyForPullEnd
        // returns false when the scroll view has no child.
        if (child == null) {
            return true;
        }
        return scrollView.getScrollY() + scrollView.getHeight()
                >= child.getBottom() + scrollView.getPaddingBottom();
    }
}
