/*
 * Builds the three tab fragments and passes them, together with the tabs_rg RadioGroup and the
 * tab_content container, to FragmentTabChangeListener. Tab positions follow the list order (fund
 * 0, stock 1, me 2), so selectStockTab and onActivityResult switch tabs by clicking radio child 1
 * or 2. It also checks for updates, pairs the push start and stop reports with onResume and
 * onPause, cancels pending requests on pause, and needs a quick second back press to exit.
 */
package com.cyvolio.xunleijr.page.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.tencent.android.tpush.XGPushManager;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.account.AccountState;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.page.me.more.UpdateChecker;
import com.cyvolio.xunleijr.pagebase.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    private RadioGroup tabGroup;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        context = this;
        fragments.add(new FragmentFund());
        fragments.add(new FragmentStock());

        fragments.add(new FragmentMe());
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);

        UpdateChecker.checkUpdateIfNewer(context);
        FragmentTabChangeListener fragmentTabChangeListener = new FragmentTabChangeListener(this, fragments, R.id.tab_content, tabGroup);
        fragmentTabChangeListener.setTabListener(new FragmentTabChangeListener.OnTabClickListener() {
            @Override
            public boolean onTabClick(RadioGroup group, int tabId, int index) {
                logd("当前点击TAB" + index);
                // Always returns true, so every click switches tabs; returning false would keep
                // the current tab.
                return true;
            }
        });

    }

    public void selectStockTab() {
        tabGroup.getChildAt(1).performClick();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 27 with a logged-in account opens the me tab. Otherwise, result code 34,
        // which FragmentStock sets for trade links, opens the stock tab.
        if (requestCode == 27 && AccountState.getInstance().isLoggedIn())//登录
        {
            tabGroup.getChildAt(2).performClick();
        } else if (resultCode == 34) {
            tabGroup.getChildAt(1).performClick();
        }
    }


    @Override
    public void onBackPressed() {
        // Only a back press that isFastDoubleClick reports as coming soon after the previous one
        // exits; a single press only shows a toast.
        if (ClickUtils.isFastDoubleClick()) {
            RequestManager.getInstance().cancelAll();
            finish();
        } else {
            showToast("再按一次退出程序");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        XGPushManager.onActivityStoped(this);
        // Pending requests are cancelled whenever the screen leaves the foreground, not only when
        // the app exits.
        RequestManager.getInstance().cancelAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        XGPushManager.onActivityStarted(this);
    }
}
