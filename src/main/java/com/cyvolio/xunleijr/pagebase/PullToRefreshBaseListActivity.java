package com.cyvolio.xunleijr.pagebase;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * <p/>
 * 下拉 + 上拉刷新
 * <p/>
 * listview 的activity
 */
public abstract class PullToRefreshBaseListActivity extends BaseSwipeActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

}
