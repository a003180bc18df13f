/*
 * Hosts the message center, a ViewPager with the personal-message fragment at index 0 and the
 * bulletin fragment at index 1, kept in step with a two-button segmented group. Tab clicks and
 * page swipes both go through selectTab. The title bar's OK action first checks the unread count
 * in HomeMessageCenterFragment's adapter. It then marks every personal message read on the server
 * and, on success, in that adapter too.
 */
package com.cyvolio.xunleijr.page.me.messagecenter;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.adapter.FragmentArrayPagerAdapter;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.BaseSwipeFragmentActivity;
import com.cyvolio.xunleijr.widget.segmented.SegmentedGroup;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogLoading;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterListActivity extends BaseSwipeFragmentActivity {
    @Bind(R.id.tbMessageCenter)
    TitleBar tbMessageCenter;
    @Bind(R.id.rgMessageCenter)
    SegmentedGroup rgMessageCenter;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * The order fixes the tab mapping, and index 0 must stay the HomeMessageCenterFragment because
     * the OK action casts fragments[0] to it.
     */
    private Fragment[] fragments = new Fragment[]{
            new HomeMessageCenterFragment(), new BulletinFragment()};

    @OnClick({R.id.rbHomeMessageCenterFragment, R.id.rbBiddingMessageCenterFragment})
    public void onClick(View view) {
        // Button ids map to page indexes, and an id other than these two does nothing.
        switch (view.getId()) {
            case R.id.rbHomeMessageCenterFragment:
                selectTab(0);
                break;
            case R.id.rbBiddingMessageCenterFragment:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int index) {
        ((RadioButton) rgMessageCenter.getChildAt(index)).setChecked(true);
        // When called from onPageSelected the page is already current and the button already
        // checked, so this does not start another selection.
        mViewPager.setCurrentItem(index);
    }

    /**
     * 标题Bar返回按钮
     */
    private void initTitleBar() {
        tbMessageCenter.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tbMessageCenter.setOKOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero unread rows means there is nothing to send, so only a toast is shown and no
                // request goes out.
                if (((HomeMessageCenterFragment) fragments[0]).getAdapter().getUnreadCount() == 0) {
                    showToast("您已标记过啦！");
                } else {
                    // The dialog is dismissed on both the success path and the error path.
                    final Dialog dialog = DialogLoading.createLoadingDialog(context, "加载中...");
                    dialog.show();
                    // Posts an empty parameter map with no message id, tagged with the activity's
                    // logTag.
                    RequestManager.getInstance().postJson(logTag, ApiUrls.URL_MARK_READ,
                            PostParaMap.getInitPostParaMap(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    dialog.dismiss();
                                    try {
                                        // Only result 1 marks the adapter's rows read, and any
                                        // other value or a missing result field shows a failure
                                        // toast and leaves the rows unchanged.
                                        if (1 == response.getInt("result")) {
                                            ((HomeMessageCenterFragment) fragments[0]).getAdapter().markAllAsRead();
                                            showToast("标记已读成功");
                                        } else {
                                            showToast("标记已读失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("标记已读失败，请检查网络连接");
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dialog.dismiss();
                                    RequestManager.showErrorToast(context, error);
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_message_center_list;
    }

    @Override
    public void initView() {
        context = this;

        initTitleBar();

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps both pages alive, so switching tabs does not recreate either fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentArrayPagerAdapter(getSupportFragmentManager(), fragments));
    }
}
