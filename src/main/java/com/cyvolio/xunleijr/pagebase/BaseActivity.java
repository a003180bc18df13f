/*
 * Base for plain activities: onCreate binds the subclass layout with ButterKnife before initView,
 * resume and pause report the page to analytics under the subclass name, and onDestroy closes the
 * loading dialog, unbinds views, clears the click cache and hands the activity to the leak
 * watcher.
 */
package com.cyvolio.xunleijr.pagebase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.XunLeijrApplication;
import com.cyvolio.xunleijr.analytics.AnalyticsHelper;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogLoading;

public abstract class BaseActivity extends Activity {

    /**
     * Simple name of the runtime subclass, so logs and analytics page names identify the concrete
     * screen.
     */
    protected String TAG = getClass().getSimpleName();
    protected BaseActivity mContext = this;
    /**
     * Created on the first showProgressDialog call and kept for the activity's lifetime.
     */
    private Dialog dlgLoading = null;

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
        LogUtil.logDebugWithTag(TAG, msg);
    }

    protected void logv(String msg) {
        LogUtil.logVerbose(TAG, msg);
    }


    protected void logi(String msg) {
        LogUtil.logInfo(TAG, msg);
    }

    protected void loge(String msg) {
        LogUtil.logError(TAG, msg);
    }

    /**
     * toast 公用方法
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(mContext, msg);
    }


    /**
     * 显示进度条
     */
    protected void showProgressDialog() {
        // Repeated calls reuse the same dialog, so each activity has at most one loading dialog.
        if (dlgLoading == null) {
            dlgLoading = DialogLoading.createLoadingDialog(mContext, "加载中...");
        }
        dlgLoading.show();
    }

    /**
     * 隐藏进度条
     */
    protected void dismissProgressDialog() {
        if (dlgLoading != null) {
            dlgLoading.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation and binding, but initView still runs, so it must cope
        // with having no content view.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        ButterKnife.unbind(this);
        ClickUtils.clearCache(mContext);
        XunLeijrApplication.getRefWatcher(mContext).watch(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(TAG);
        AnalyticsHelper.onPause(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart(TAG);
        AnalyticsHelper.onResume(mContext);
    }


}
