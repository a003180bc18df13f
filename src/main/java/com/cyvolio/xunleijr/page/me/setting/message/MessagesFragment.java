/*
 * Shows the user's message switches as five toggles and keeps them in step with the server.
 * initView fetches the saved state once and checks each toggle whose field in the reply is 1. A
 * click then posts only the clicked switch's new value, keyed by the toggle's view tag. Server
 * replies to updates are ignored, while network errors from either call show as a toast.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.SwitchMessageBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.BaseFragment;

import org.json.JSONObject;

/**
 * 消息设置Fragment
 */
public class MessagesFragment extends BaseFragment {

    @Bind(R.id.tButtonPayCalender)
    ToggleButton tButtonPayCalender;

    @Bind(R.id.tButtonCoupon)
    ToggleButton tButtonCoupon;

    @Bind(R.id.tButtonOrder)
    ToggleButton tButtonOrder;

    @Bind(R.id.tButtonPurchase)
    ToggleButton tButtonPurchase;

    @Bind(R.id.tButtonFundRedemption)
    ToggleButton tButtonFundRedemption;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_setting_message;
    }

    @Override
    public void initView(View rootView) {
        // activity is stored before the request starts because both error listeners use it to show
        // the toast.
        activity = this.getActivity();
        loadSwitchMessages();
    }

    //初始化界面数据
    private void loadSwitchMessages() {

        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();

        RequestManager.getInstance().getSwitchMessage(logTag, postParaMap, new Response.Listener<SwitchMessageBean>() {
            @Override
            public void onResponse(SwitchMessageBean response) {

                // Any result other than 1 leaves every toggle in its layout default state. Only a
                // field value of exactly 1 counts as on, so 0, 2 or -1 all show as off.
                if (response.getResult() == 1) {
                    tButtonPayCalender.setChecked(response.getFixPayment() == 1);
                    tButtonCoupon.setChecked(response.getFixCoupon() == 1);
                    tButtonOrder.setChecked(response.getFundOrder() == 1);
                    tButtonPurchase.setChecked(response.getFundBuySure() == 1);
                    tButtonFundRedemption.setChecked(response.getFundRedeem() == 1);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                RequestManager.showErrorToast(activity, error);
            }
        });
    }

    //更新开关
    public void updateSwitch(String tag, int value) {

        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
        // The key is the toggle's tag and the value is its state as text. Checking a toggle tagged
        // X sends X="1" and unchecking sends X="0", added to whatever getInitPostParaMap starts
        // with.
        postParaMap.put(tag, value + "");

        // The request is tagged with the switch key rather than logTag, and the reply body is
        // never read.
        RequestManager.getInstance().postJson(tag, ApiUrls.SWITCH_MESSAGE_UPDATE, postParaMap, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                //不处理返回结果

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                RequestManager.showErrorToast(activity, error);
            }
        });
    }

    @OnClick({R.id.tButtonPayCalender, R.id.tButtonCoupon, R.id.tButtonOrder, R.id.tButtonPurchase, R.id.tButtonFundRedemption})
    public void onClick(ToggleButton tButton) {

        if (!ClickUtils.isFastClick()) {

            // Each toggle needs a tag in the layout, because a missing one makes getTag() return
            // null and toString() throws.
            String tag = tButton.getTag().toString();
            // isChecked already reflects the state after this click, because the button toggles
            // itself before the listener runs.
            int checked = tButton.isChecked() ? 1 : 0;

            updateSwitch(tag, checked);
        } else {
            // A dropped click sends nothing, so the toggle flips back to the state last sent.
            tButton.setChecked(!tButton.isChecked());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending settings load tagged logTag, so its reply is not delivered to the
        // toggles after the fragment pauses.
        RequestManager.getInstance().cancelRequests(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
