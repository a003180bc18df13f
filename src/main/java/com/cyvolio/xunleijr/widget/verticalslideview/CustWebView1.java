/*
 * A WebView that draws a thin horizontal progress bar as a child pinned to its visible top edge,
 * and shares vertical drags with its parent container. On each down event it blocks parent
 * interception and records whether the page is at the bottom. On the first move beyond the touch
 * slop, it either keeps the gesture or, when pulling up from the bottom, hands it to the parent,
 * after which onTouchEvent declines events. The inner chrome client drives the bar's progress and
 * visibility.
 */
package com.cyvolio.xunleijr.widget.verticalslideview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.cyvolio.xunleijr.R;

import java.lang.reflect.Method;

/**
 * 滑动时进度条将跟着移动；
 * 有网页使用滚动时，父容器的滚动是否能同时进行处理
 */
public class CustWebView1 extends WebView {
    /**
     * Values of scrollMode: reset to TOUCH_IDLE on every down, then decided once per gesture by
     * the first move past the slop.
     */
    private static final int TOUCH_IDLE = 0;//静置状态，等待用户先有动作
    private static final int TOUCH_INNER_CONSIME = 1;//触摸状态被内部处理
    private static final int TOUCH_DRAG_LAYOUT = 2;//触摸状态LAYOUT处理
    private ProgressBar progressbar;
    /**
     * Extra steps added while the reported progress is small, so the bar creeps forward; reset to
     * 0 at 10 or at completion.
     */
    private int count = 0;
    private float downY;
    private int mTouchSlop = 4;
    /**
     * Snapshot taken at touch-down. If the page reaches the bottom during a gesture, this stays
     * false until the next down.
     */
    boolean isAtBottom;
    private int scrollMode;

    public CustWebView1(Context context) {
        this(context, null);
    }

    public CustWebView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustWebView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableZoomController();
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 10 px tall, at (0,0). Absolute params are used because onScrollChanged later
        // moves the bar by setting its x and y.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressbar.setLayoutParams(lp);
        Drawable drawable = context.getResources().getDrawable(
                R.drawable.progressbar_webview);
        progressbar.setProgressDrawable(drawable);
        // Starting at 1 shows a sliver before the first progress callback arrives.
        progressbar.setProgress(1);
        addView(progressbar);
        //初始化WebChromeClient,用于获取当前进度
        ProgressChromeClient wvcc = new ProgressChromeClient();
        setWebChromeClient(wvcc);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        //禁掉由长按触发的TextActionModel
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 设置用于控制WebView的放大缩小
     */
    @SuppressLint("NewApi")
    private void disableZoomController() {
        // From Honeycomb on, pinch zoom is enabled while the on-screen zoom buttons are hidden.
        // Older versions take the reflective path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
    }

    /**
     * 获取控制放大缩小的控件
     */
    private void getControlls() {
        // Any failure in the reflective lookup or call is printed and swallowed, so construction
        // still completes.
        try {
            //1. 获取 WebView 的Class对象
            Class<?> webViewClass = Class
                    .forName("android.webkit.WebView");

            //2. 获取getZoomButtonsController方法
            Method m = webViewClass.getMethod("getZoomButtonsController");

            //3. 调用getZoomButtonsController方法, 返回ZoomButtonsController对象
            ZoomButtonsController zoomButtonsController = (ZoomButtonsController) m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAtBottom() {
        // Bottom means the lower edge is within 2 px of the scroll range. For example, scrollY
        // 1500 plus height 800 is 2300, which is at least 2301 - 2, so the result is true.
        return getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2;//WebView中竖直滚动进度值
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();//ev.getY仅给相对于view的坐标（本例情况下本身是(0,0)）
            isAtBottom = isAtBottom();
            scrollMode = TOUCH_IDLE;
            getParent().requestDisallowInterceptTouchEvent(true);//父容器暂停对事件的自行处理
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollMode == TOUCH_IDLE) {
                // Example: down at 900 and a move at 880 give cor 20, a pull up. With a slop of 16
                // and isAtBottom true, the parent takes over.
                float cor = downY - ev.getRawY();//cor=corrected ; cor>0 : pull up ; corr<0 : pull down
                if (Math.abs(cor) > mTouchSlop) {//移动距离超过touchslop
                    //上拉，且已到底
                    if (cor > 0 && isAtBottom) {
                        getParent().requestDisallowInterceptTouchEvent(false);//外层容器恢复自行处理
                        scrollMode = TOUCH_DRAG_LAYOUT;
                        // This move is not passed to super. Later moves still go through super,
                        // but onTouchEvent declines them, and the parent may now intercept.
                        return true;
                    } else {
                        // Any other first move keeps the whole gesture in the WebView, with the
                        // parent still blocked: a pull down, or a pull up while not at the bottom.
                        scrollMode = TOUCH_INNER_CONSIME;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        // Following the scroll offset keeps the bar at the top of the visible area instead of
        // letting it scroll away with the page.
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    //外层容器处理拖动时不消费事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining in TOUCH_DRAG_LAYOUT stops the page from scrolling while the parent drags.
        return scrollMode == TOUCH_DRAG_LAYOUT ? false : super.onTouchEvent(ev);
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("WebChromeClient", "onProgressChanged: newProgress=" + newProgress);
            // Completion hides the bar and clears count for the next load.
            if (newProgress >= 100) {
                count = 0;
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                // While the sum stays under 10, each callback adds one step; for example, reports
                // of 3, 3, 3 show 4, 5, 6. Once the sum or the report reaches 10, count resets and
                // the raw value is shown.
                if (count + newProgress < 10 && newProgress < 10) {
                    count++;
                    progressbar.setProgress(count + newProgress);
                } else {
                    count = 0;
                    progressbar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

    }
}
