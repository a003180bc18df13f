/*
 * Adds swipe-to-close to the plain base activity through a SwipeLayout. The layout is built before
 * the base onCreate, wired into the window in onPostCreate, and queried in finish to choose the
 * exit animation. The public setters and getters forward straight to it.
 */
package com.cyvolio.xunleijr.pagebase;

import android.os.Bundle;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.swipelayout.SwipeLayout;

public abstract class BaseSwipeActivity extends BaseActivity {

    private com.cyvolio.xunleijr.widget.swipelayout.SwipeLayout swipeLayout;


    protected void SwipeFinish() {
    }

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        swipeLayout.setSwipeAnyWhere(swipeAnyWhere);
    }

    public boolean isSwipeAnyWhere() {
        return swipeLayout.isSwipeAnyWhere();
    }

    public void setSwipeEnabled(boolean enable) {
        swipeLayout.setSwipeEnabled(enable);
    }

    public boolean isSwipeEnabled() {
        return swipeLayout.isSwipeEnabled();
    }

    @Override
    public void finish() {
        // After a completed swipe the page is already off screen, so no exit animation plays;
        // SwipeFinish runs first as a subclass hook.
        if (swipeLayout.isSwipeFinished()) {
            this.SwipeFinish();
            super.finish();
            overridePendingTransition(0, 0);
        } else {
            // cancel some animations which are running
            swipeLayout.cancelPotentialAnimation();

            super.finish();
            overridePendingTransition(0, R.anim.activity_out_to_right);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate because that call runs initView, where subclasses may
        // already call the swipe setters.
        swipeLayout = new SwipeLayout(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeLayout.replaceLayer(this);
    }

    public void setScrollViewListener(SwipeLayout.ActivityScrollViewListener listener) {
        swipeLayout.setScrollViewListener(listener);
    }

}
