/*
 * Gives the fragment base activity the same swipe-to-close behaviour as the swipe activity,
 * without the pre-finish hook or the swipe setters.
 */
package com.cyvolio.xunleijr.pagebase;

import android.os.Bundle;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.swipelayout.SwipeLayout;

/**
 * 侧滑关闭Activity
 * <p/>
 * 需要侧滑关闭的时候继承此Activity
 * <p/>
 * 不需要侧滑关闭的时候继承BaseFragmentActivity
 */
public abstract class BaseSwipeFragmentActivity extends BaseFragmentActivity {

    private SwipeLayout swipeLayout;

    @Override
    public void finish() {
        if (swipeLayout.isSwipeFinished()) {
            super.finish();
            overridePendingTransition(0, 0);

        } else {
            // cancel some animations which are running
            swipeLayout.cancelPotentialAnimation();

            super.finish();
            // A normal finish cancels running swipe animations first, then slides the page out to
            // the right.
            overridePendingTransition(0, R.anim.activity_out_to_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must exist before super.onCreate runs initView and before onPostCreate replaces the
        // window layer with it.
        swipeLayout = new SwipeLayout(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeLayout.replaceLayer(this);
    }

}
