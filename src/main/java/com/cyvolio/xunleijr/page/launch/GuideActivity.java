/*
 * Shows a swipeable guide of three full-screen images with a dot indicator, and leaves for the
 * main screen when either button is tapped. initView builds one ImageView per image id, hands the
 * list to the pager adapter, and registers this activity as the page listener. Scroll offsets then
 * drive the indicator, and page selection shows or hides the finish button. initView uses
 * viewPager and mPagerIndicator directly, so the bound fields must already be set when it is
 * called.
 */
package com.cyvolio.xunleijr.page.launch;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.page.main.MainActivity;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.textview.RoundButton;
import com.cyvolio.xunleijr.widget.viewpager.autoscroll.AutoScrollViewPager;
import com.cyvolio.xunleijr.widget.viewpager.autoscroll.BasePagerAdapter;
import com.cyvolio.xunleijr.widget.viewpager.indicator.PagerEmptyIndicator;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @Bind(R.id.view_pager)
    AutoScrollViewPager viewPager;      // 引导页滑动的viewpager
    @Bind(R.id.pagerIndicate1)
    PagerEmptyIndicator mPagerIndicator; // 下方的圆点数的选择
    @Bind(R.id.btnGuide)
    RoundButton btnGuide;

    private BasePagerAdapter pagerAdapter;
    private ArrayList<ImageView> pageViews;  // 每一页显示的图片的集合
    // 引导页图片资源
    private int[] guideImageIds;
    private ImageView[] guideImages = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_guide;
    }

    @Override
    public void initView() {
        mContext = this;
        guideImageIds = new int[]{R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};
        pageViews = new ArrayList<>();
        guideImages = new ImageView[guideImageIds.length];
        // 将引导页的图片绑定到list集合中
        for (int imageId : guideImageIds) {
            ImageView imageView = new ImageView(mContext);
            // Setting the picture as a background rather than an image source stretches it to the
            // page's full size.
            imageView.setBackgroundResource(imageId);
            pageViews.add(imageView);
        }

        pagerAdapter = new BasePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        mPagerIndicator.setCount(guideImageIds.length); // 下面的小圆点数量
    }

    @OnClick({R.id.btnGuide, R.id.btnGotoMain})
    @Override
    public void onClick(View v) {
        // A tap that ClickUtils counts as too fast returns before any navigation happens.
        if (ClickUtils.isFastClick()) return;
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task. finish then
        // drops the guide so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPagerIndicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // guideImages has guideImageIds.length entries, so with three images the button appears
        // only on position 2 and is hidden again when the user swipes back.
        if (position == guideImages.length - 1) {
            btnGuide.setVisibility(View.VISIBLE);
        } else {
            btnGuide.setVisibility(View.GONE);
        }
    }
}
