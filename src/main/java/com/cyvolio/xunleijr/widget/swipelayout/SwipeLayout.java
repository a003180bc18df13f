/*
 * Lets a finger drag an activity's whole page to the right and finish the activity on release.
 * replaceLayer inserts this layout between the decor view and the page. From then on,
 * onInterceptTouchEvent watches touches headed for children and onTouchEvent handles those no
 * child took; both start a gesture through startGesture and decide on a drag through
 * checkStartDrag. While dragging, setOffset moves the page with translationX and reports the
 * offset. On release, finishSwipe ends the activity or slideBack animates the page home.
 * swipeFinished is never cleared, so after a finishing swipe both touch methods return false.
 */
package com.cyvolio.xunleijr.widget.swipelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑关闭Activity：replaceLayer 把 Activity 的内容包进本布局，向右滑过阈值即 finish。
 * <p/>
 * By default a swipe must start at the left edge; with setSwipeAnyWhere(true) it may start
 * anywhere. A child that calls requestDisallowInterceptTouchEvent keeps its gesture.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Told how far the content has been slid (in px) while it is dragged or slides back.
     */
    public interface ActivityScrollViewListener {
        void onScrollChanged(int offsetX);
    }

    /** A release past this part of the width finishes the activity. */
    private static final float FINISH_FRACTION = 0.3f;
    /**
     * The width of the edge strip in dp; at density 3.0 the constructor turns it into 72 px.
     */
    private static final int EDGE_SIZE_DP = 24;
    private static final long BACK_DURATION_MS = 200;

    /**
     * Set by the constructor and again by replaceLayer; finishSwipe finishes this activity.
     */
    private Activity activity;
    /**
     * The page being slid. It stays null until replaceLayer finds one, and while it is null every
     * touch is ignored.
     */
    private View content;
    private boolean swipeAnyWhere = false;
    private boolean swipeEnabled = true;
    private boolean swipeFinished = false;
    private ActivityScrollViewListener scrollViewListener;

    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    /**
     * Whether the current gesture's down point allows a swipe; decided once per ACTION_DOWN.
     */
    private boolean canSwipe;
    /**
     * True from the moment a drag is recognised until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean dragging;
    private ValueAnimator backAnimator;

    public SwipeLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the decor view's child (the activity's whole content) into this layout and puts this
     * layout in its place. Call once, after setContentView.
     */
    public void replaceLayer(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is taken as the page; if there is none, nothing changes and
        // swiping stays off.
        content = decor.getChildAt(0);
        if (content == null) {
            return;
        }
        decor.removeView(content);
        // The sliding layer needs its own background, or the page would be see-through.
        if (content.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowBackground});
            // 0 when the theme gives no resource for the window background, in which case the page
            // stays without a background.
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                content.setBackgroundResource(background);
            }
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The decor view now holds this layout, which in turn holds the page.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        this.swipeAnyWhere = swipeAnyWhere;
    }

    public boolean isSwipeAnyWhere() {
        return swipeAnyWhere;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * True once a swipe has finished the activity.
     */
    public boolean isSwipeFinished() {
        return swipeFinished;
    }

    /**
     * Stops a running slide-back animation.
     */
    public void cancelPotentialAnimation() {
        if (backAnimator != null && backAnimator.isRunning()) {
            backAnimator.cancel();
        }
    }

    public void setScrollViewListener(ActivityScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || content == null || swipeFinished) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the rest of the gesture from the child, which then
                // receives ACTION_CANCEL, and sends later events to onTouchEvent.
                if (checkStartDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || content == null || swipeFinished) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: keep it only if a swipe may start from here.
                startGesture(ev);
                return canSwipe;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // A touch that came straight here skipped interception, so the drag check runs
                    // here as well.
                    checkStartDrag(ev);
                }
                if (dragging) {
                    // The offset is clamped at 0, so moving left of the down point never slides
                    // the page left. For example, a down at x=10 and a finger at x=250 give 240
                    // px.
                    setOffset(Math.max(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float offset = content.getTranslationX();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && offset > getWidth() * FINISH_FRACTION) {
                        finishSwipe();
                    } else {
                        slideBack();
                    }
                }
                // Once this view has kept ACTION_DOWN, touches are consumed until the gesture
                // ends, whether or not a drag started.
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        cancelPotentialAnimation();
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        // At density 3.0, a down at x=50 falls inside the 72 px edge strip; a down at x=100 allows
        // a swipe only when swipeAnyWhere is set.
        canSwipe = swipeAnyWhere || downX < edgeSize;
    }

    /**
     * A drag starts when the finger has moved right past the touch slop, more sideways than up
     * or down.
     */
    private boolean checkStartDrag(MotionEvent ev) {
        if (!canSwipe) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // For example, with a slop of 24 px, dx=30 and dy=-10 start a drag, while dx=30 and dy=40
        // do not, which leaves vertical scrolling to the children.
        if (dx > touchSlop && dx > Math.abs(dy)) {
            dragging = true;
            if (getParent() != null) {
                // Keeps ancestors from taking the gesture once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void setOffset(float offset) {
        content.setTranslationX(offset);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged((int) offset);
        }
    }

    /**
     * The page moves out of sight and the activity finishes at once; BaseSwipe*Activity.finish
     * then skips its exit animation because isSwipeFinished() is true.
     */
    private void finishSwipe() {
        // Set first, so any further touches are ignored while the activity closes.
        swipeFinished = true;
        // Moves the page a full width to the right, out of view, without animation.
        setOffset(getWidth());
        activity.finish();
    }

    private void slideBack() {
        // A slide-back that is already running is replaced, not queued.
        cancelPotentialAnimation();
        backAnimator = ValueAnimator.ofFloat(content.getTranslationX(), 0);
        backAnimator.setDuration(BACK_DURATION_MS);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        backAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide-back snaps the page home, so a new touch-down never starts
                // from a half-slid page.
                setOffset(0);
            }
        });
        backAnimator.start();
    }
}
