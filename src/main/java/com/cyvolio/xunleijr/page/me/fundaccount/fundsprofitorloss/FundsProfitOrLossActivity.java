/*
 * Hosts the two profit-or-loss fragments in a view pager, with a tab strip attached to it. The
 * title bar's back button closes the activity, and its OK button opens an explanation dialog. The
 * starting page comes from the intent's "index" extra.
 */
package com.cyvolio.xunleijr.page.me.fundaccount.fundsprofitorloss;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FragmentArrayPagerAdapter;
import com.cyvolio.xunleijr.pagebase.BaseSwipeFragmentActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogNotify;
import com.cyvolio.xunleijr.widget.title.TitleBar;
import com.cyvolio.xunleijr.widget.viewpager.indicator.NavigationTabStrip;

/**
 * 基金账户盈亏
 */
public class FundsProfitOrLossActivity extends BaseSwipeFragmentActivity
{
    @Bind(R.id.tbTitle)       TitleBar               tbTitle;
    @Bind(R.id.viewpager)     ViewPager              mViewPager;
    @Bind(R.id.ntsProfitOrLoss)          NavigationTabStrip     nts_top;
    /**
     * Order sets the page index: 0 is yesterday and 1 is past, and that is what the "index" extra
     * and the tab strip count on.
     */
    private Fragment[] fragments = new Fragment[] {new FundsYestardayProfitOrLossFragment(), new FundsPastProfitOrLossFragment()};

    private void setCurrentPage(int currentIndex) {
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        tbTitle.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tbTitle.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent, so the dialog's content view carries no parent layout
                // params.
                View viewContent = LayoutInflater.from(context).inflate(R.layout.dialog_profit_or_loss_notify,null,false);
                new DialogNotify.Builder(context)
                        .setContentView(viewContent)
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_funds_profit_or_loss;
    }

    @Override
    public void initView() {
        initTitleBar();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Sets the current item to the page that was just selected, which is already the
                // current one.
                setCurrentPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A limit of 2 is more than the single neighbouring page, so both fragments stay created
        // while the user switches between them.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(),fragments));
        nts_top.setViewPager(mViewPager);
        // Without the extra this defaults to 0, the yesterday page; the adapter and tab strip are
        // set before this call.
        setCurrentPage(getIntent().getIntExtra("index",0));
    }
}
