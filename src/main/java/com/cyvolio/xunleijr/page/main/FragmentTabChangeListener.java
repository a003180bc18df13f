/*
 * Switches fragments in a single container as the checked RadioGroup tab changes. Radio child i
 * selects fragments.get(i), so both must be kept in the same order. The constructor removes any
 * fragments the manager restored, adds the first fragment and starts listening. onCheckedChanged
 * then asks the optional OnTabClickListener, pauses the current fragment, adds or resumes the
 * chosen one, and shows only that one through showFragment, which also records currentIndex.
 */
package com.cyvolio.xunleijr.page.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvolio.tool.utils.LogUtil;

import java.util.List;

/**
 * 描述：<Fragment tab标签事件>
 */
public class FragmentTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 托管Fragment容器
     */
    private List<Fragment> fragments;
    /**
     * 宿主Activity
     */
    private FragmentActivity activity;
    /**
     * Fragment容器
     */
    private int containerId;
    /**
     * tab点击监听器。
     */
    private OnTabClickListener tabListener;
    /**
     * 当前TAB位置
     */
    private int currentIndex;
    private static String logTag = "FragmentTabChangeListener";


    /**
     * Fragment切换控制器
     *
     * @param activity    FragmentActivity
     * @param fragments   托管Fragment容器
     * @param containerId Fragment容器
     * @param radioGroup  用于界面显示的标签。
     */
    public FragmentTabChangeListener(FragmentActivity activity,
                                     List<Fragment> fragments,
                                     int containerId,
                                     RadioGroup radioGroup) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        // The same transaction removes the restored fragments and adds fragment 0, so old and new
        // copies are never shown together.
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        // Activity 重建时移除系统恢复的旧 Fragment，只保留本次新建的
        List<Fragment> restored = this.activity.getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (fragment != null) {
                    ft.remove(fragment);
                }
            }
        }
        ft.add(containerId, fragments.get(0));
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, accepting that it may be lost on restore.
        ft.commitAllowingStateLoss();
        radioGroup.setOnCheckedChangeListener(this);

    }

    /**
     * 显示某TAB页面。
     *
     * @param index TAB页面位置
     */
    private void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment gets its own transaction: the chosen index is shown and every other
            // fragment is hidden. For example, index 1 of three shows fragment 1 and hides
            // fragments 0 and 2.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        this.currentIndex = index;
    }


    /**
     * 当前显示TAB的Fragment
     *
     * @return Fragment
     */
    public Fragment getCurrentFragment() {
        // currentIndex starts at 0, which matches the fragment the constructor adds, and stays
        // there until a tab switch updates it.
        return fragments.get(currentIndex);
    }

    /**
     * setTabListener
     *
     * @param listener OnTabClickListener
     */
    public void setTabListener(OnTabClickListener listener) {
        tabListener = listener;
    }


    /**
     * TAB触发功能。
     *
     * @param group RadioGroup
     * @param id    当前点击TAB的资源ID
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        //根据选择ID数据，加载所选的fragment。
        for (int i = 0; i < group.getChildCount(); i++) {
            // The radio child's position, not its id, picks the fragment.
            if (group.getChildAt(i).getId() == id) {
                if (tabListener != null) {
                    boolean ret = tabListener.onTabClick(group, id, i);
                    if (!ret) {
                        LogUtil.logDebugWithTag(logTag, "当前选中TAB:" + currentIndex);
                        ((RadioButton) group.getChildAt(currentIndex)).setChecked(true);
                        return;
                    }
                }

                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                // onPause and onResume are called directly on the fragments, because hide and show
                // alone do not change a fragment's lifecycle state.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    // A fragment shown for the first time is added to the container in ft, and ft
                    // is committed after showFragment's own transactions.
                    ft.add(containerId, fragment);
                }
                showFragment(i);
                ft.commit();
            }
        }
    }

    /**
     * TAB监听器
     */
    public interface OnTabClickListener {
        /**
         * TAB点击事件，返回false，不触发TAB事件。
         */
        boolean onTabClick(RadioGroup group, int id, int index);
    }


}
