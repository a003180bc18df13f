/*
 * Base for support fragments: onCreateView inflates and binds the subclass layout, then passes the
 * view to initView. Resume and pause report the page to analytics under the subclass name, and
 * onDestroy clears the click cache and watches the fragment for leaks. The host activity is cached
 * in a field that onAttach keeps current.
 */
package com.cyvolio.xunleijr.pagebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.XunLeijrApplication;
import com.cyvolio.xunleijr.analytics.AnalyticsHelper;

public abstract class BaseFragment extends Fragment {

    protected String logTag = getClass().getSimpleName();
    /**
     * getActivity() returns null while the fragment is being constructed, so this stays null until
     * onAttach assigns it.
     */
    protected Activity activity = getActivity();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * 设置 XML 布局
     */
    abstract public int getLayoutId();

    /**
     * 初始化 view
     */
    abstract public void initView(View view);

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
        // The application context is used, so the toast does not hold on to the activity.
        ToastUtils.showToast(activity.getApplicationContext(), msg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With a layout id of 0 nothing is inflated or bound, initView receives null and the
        // fragment has no view.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart(logTag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClickUtils.clearCache(activity);
        // The fragment itself is passed to the ref watcher after teardown.
        XunLeijrApplication.getRefWatcher(activity).watch(this);
    }

}
