package com.cyvolio.xunleijr.pagebase;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p/>
 * 下拉 + 上拉刷新
 * <p/>
 * listview 的fragment
 */
public abstract class PullToRefreshBaseListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

}
