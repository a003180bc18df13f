/*
 * Stands in for PullToRefreshListView of the pull-to-refresh library (com.handmark.pulltorefresh.library).
 * Own small version: a PullToRefreshBase holding a real ListView.
 *
 * The ListView gets exactly one header row (a non-selectable, zero-height view, for the library's
 * refresh header) before any adapter: positions passed to OnItemClickListener count it, so row i of
 * the adapter is position i + 1 (parent.getItemAtPosition(position) gives the adapter's item).
 * The empty view (set here or on getRefreshableView()) is moved over the list area, so a pull-down
 * still works while the list is empty.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Only this inflation constructor exists, whereas the library's PullToRefreshListView also has
     * constructors taking just a Context, or a Context and a Mode, for building it in code.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, attrs);
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(header, null, false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // the header row has no height: the first adapter row at the top edge is the top as well
        if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
            return false;
        }
        return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        Adapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        int last = listView.getLastVisiblePosition();
        if (last < adapter.getCount() - 1) {
            return false;
        }
        View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
        return lastChild != null
                && lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /** Both setEmptyView routes (this class and the ListView itself) put the empty view over the list. */
    private class InternalListView extends ListView {
        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            moveIntoRefreshableFrame(emptyView);
            super.setEmptyView(emptyView);
        }
    }
}
