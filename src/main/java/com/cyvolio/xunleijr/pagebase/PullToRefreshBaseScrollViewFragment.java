package com.cyvolio.xunleijr.pagebase;

import com.handmark.pulltorefresh.library.GradationScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p/>
 * 下拉刷新
 * <p/>
 * scrollview 的fragment
 */
public abstract class PullToRefreshBaseScrollViewFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<GradationScrollView> {

}
