package com.cyvolio.xunleijr.pagebase;

import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p/>
 * 上拉 + 下拉刷新
 * <p/>
 * scrollview 的activity
 */
public abstract class PullToRefreshBaseScrollViewActivity2 extends BaseSwipeActivity implements PullToRefreshBase.OnRefreshListener2<GradationScrollView> {

}
