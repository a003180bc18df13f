/*
 * Sends app start to the guide on a first install or a version change, and otherwise to the splash
 * screen. It then finishes itself so Back never returns to it. shouldShowGuide records the
 * version, so the next launch goes to the splash screen.
 */
package com.cyvolio.xunleijr.page.launch;

import android.content.Intent;

import com.cyvolio.xunleijr.pagebase.BaseActivity;

public class LaunchActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        //第一次安装,切换版本都需要引导
        if (VersionChecker.getInstance().shouldShowGuide(this)) {
            startActivity(new Intent(LaunchActivity.this, GuideActivity.class));
        } else {
            startActivity(new Intent(LaunchActivity.this, SplashActivity.class));
        }
        finish();
    }

}
