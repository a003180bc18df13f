/*
 * Hosts the two message settings pages in a swipeable pager under a title bar, with a tab strip
 * that follows the pager. initView wires the back button, builds the adapter over the fixed
 * fragment array, hands the pager to the tab strip and opens page 0, which is MessagesFragment.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FragmentArrayPagerAdapter;
import com.cyvolio.xunleijr.pagebase.BaseSwipeFragmentActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.viewpager.indicator.NavigationTabStrip;

/**
 * 设置消息Activity
 */
public class SetMessageActivity extends BaseSwipeFragmentActivity {

    //顶部标题
    @Bind(R.id.tbTitle)
    TitleBar tbTitle;

    @Bind(R.id.rgSegmentedGroup)
    NavigationTabStrip rgSegmentedGroup;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    //页面列表
    private Fragment[] fragments = new Fragment[]{new MessagesFragment(), new PushMessagesFragment()};


    private void setCurrentPage(int position) {
        mViewPager.setCurrentItem(position);
    }

    // back button
    private void initBackButton() {
        // Back only finishes this activity, and nothing needs saving because each toggle already
        // posted its own change when clicked.
        tbTitle.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_setting_message;
    }

    @Override
    public void initView() {
        initBackButton();

        //ViewPager滑动监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the pager to the position reported as selected.
                setCurrentPage(position);
            }

        });


        //ViewPager相关设置
        mViewPager.setOffscreenPageLimit(fragments.length);
        // The offscreen limit is fragments.length, which is 2, so the page that is not shown is
        // kept alive rather than destroyed when switching tabs.
        FragmentArrayPagerAdapter adapter = new FragmentArrayPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        rgSegmentedGroup.setViewPager(mViewPager);
        // Opens the first page, MessagesFragment.
        setCurrentPage(0);
    }

}
