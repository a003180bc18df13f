/*
 * Hosts the login and register fragments in a two-page ViewPager with a triangle tab indicator. It
 * finishes with a result code when a screen it started reports back. The fragments list and
 * tabTitles share one order, so index 0 is login and index 1 is register.
 */
package com.cyvolio.xunleijr.page.login;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.pagebase.BaseSwipeFragmentActivity;
import com.cyvolio.xunleijr.widget.viewpager.indicator.TriangleViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 整合登陆注册界面,处理后面的跳转业务
 */
public class LoginActivity extends BaseSwipeFragmentActivity {

    @Bind(R.id.imageBack)
    ImageView imageBack;                    //返回
    @Bind(R.id.viewpagerLogin)
    ViewPager viewpagerLogin;
    @Bind(R.id.indicatorLogin)
    TriangleViewPagerIndicator indicatorLogin;

    private FragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = Arrays.asList("登录", "注册");

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        LoginFragment loginFragment = new LoginFragment();
        fragments.add(loginFragment);
        RegisterFragment registerFragment = new RegisterFragment();
        fragments.add(registerFragment);

        // The adapter hands out the instances created above, and its page count follows the
        // fragments list, which holds two entries here.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        indicatorLogin.setTabItemTitles(tabTitles);
        viewpagerLogin.setAdapter(fragmentPagerAdapter);
        // All three callbacks are empty, so changing page does nothing here beyond what the
        // indicator itself handles.
        viewpagerLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indicatorLogin.setViewPager(viewpagerLogin, 0);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                LoginActivity.this.onBackPressed();
            }
        });


        // Callers choose the first page through the "tab_index" extra: 1 opens register, and a
        // missing extra gives 0. ViewPager clamps values outside 0 to 1 into that range.
        int tabIndex = super.getIntent().getIntExtra("tab_index", 0);
        viewpagerLogin.setCurrentItem(tabIndex);  //默认情况下跳转到登录页
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10 and 66 both pass 10 on to this activity's caller; 66 also marks the member
        // login first. Any other code, including a cancel, leaves this screen open.
        if (resultCode == 20) {  //注册成功处理
            showToast("注册成功,请登录");
            finish();
        } else if (resultCode == 10) { //登录成功处理
            setResult(10);
            finish();
        } else if (resultCode == 66) {   //会员登录处理
            LoginHelper.markXunLeiLoggedIn();
            showToast("星云会员登录成功");
            setResult(10);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result here, so unless one was set earlier the caller
        // receives RESULT_CANCELED.
        finish();
    }

}
