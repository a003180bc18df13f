/*
 * Serves a fixed array of fragments to a view pager. The page count is the array's length and each
 * position returns the fragment stored at that index, so the array must be non-null when the pager
 * first asks for a count.
 */
package com.cyvolio.xunleijr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 基本的Fragment PageAdapter
 */
public class FragmentArrayPagerAdapter extends FragmentPagerAdapter {
    private final String tag = "BaseFragmentPagerAdapter";
    private Fragment[] fragments;

    public FragmentArrayPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException. No bounds
        // check is done here.
        return fragments[position];
    }
}
