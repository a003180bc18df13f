/*
 * Base for FragmentActivity screens with the same onCreate flow as the plain base: bind the
 * subclass layout with ButterKnife when its id is non-zero, then call initView. Pause and resume
 * report only session events to analytics, not page start and end. onDestroy unbinds views, clears
 * the click cache and passes the activity to the leak watcher.
 */
package com.cyvolio.xunleijr.pagebase;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.XunLeijrApplication;
import com.cyvolio.xunleijr.analytics.AnalyticsHelper;

/**
 * FragmentActivity and 显示 Fragment 的 Activity
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected String logTag = getClass().getSimpleName();
    protected Activity context = this;

    /**
     * 设置 XML 布局
     */
    abstract public int getLayoutId();

    /**
     * 初始化 view
     */
    abstract public void initView();

    /**
     * log 打印方法
     */
    protected void logd(String msg) {
        LogUtil.logDebugWithTag(logTag, msg);
    }


    /**
     * toast 公用方法
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(getApplicationContext(), msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Zero skips setContentView and binding; initView still runs.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ClickUtils.clearCache(context);
        XunLeijrApplication.getRefWatcher(context).watch(context);
    }

    @Override
    protected void onPause() {
        // Analytics is notified before the framework pause, the reverse of the plain base
        // activity's order.
        AnalyticsHelper.onPause(context);
        super.onPause();
    }

    @Override
    protected void onResume() {
        AnalyticsHelper.onResume(context);
        super.onResume();
    }
}
