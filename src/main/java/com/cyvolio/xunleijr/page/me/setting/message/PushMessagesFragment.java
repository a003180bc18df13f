/*
 * Shows three push switches, loads their saved state from the server, and on each click both posts
 * the changed switch and rebuilds the device's push tags. The tags come only from the current
 * toggle states. Each of the two topic switches maps to a plain tag, or to its nightFree variant
 * when the night switch is on. The night switch has no tag of its own and only decides which
 * variant the topic switches use. Load and update errors show as a toast.
 */
package com.cyvolio.xunleijr.page.me.setting.message;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.android.tpush.XGPushManager;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.AppPushBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.BaseFragment;

import org.json.JSONObject;

/**
 * 推送消息设置Fragment
 */
public class PushMessagesFragment extends BaseFragment {

    @Bind(R.id.tbFixProductOnline)
    ToggleButton tbFixProductOnline;

    @Bind(R.id.tbFundTopicOnline)
    ToggleButton tbFundTopicOnline;

    @Bind(R.id.tbNightFree)
    ToggleButton tbNightFree;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_setting_push_message;
    }

    @Override
    public void initView(View rootView) {
        activity = this.getActivity();
        loadPushSettings();
    }

    //初始化界面数据
    private void loadPushSettings() {

        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();

        RequestManager.getInstance().getAppPush(logTag, postParaMap, new Response.Listener<AppPushBean>() {
            @Override
            public void onResponse(AppPushBean response) {

                // Only a result of 1 updates the toggles, and each toggle is on only when its
                // field value is exactly 1.
                if (response.getResult() == 1) {
                    tbFixProductOnline.setChecked(response.getFixProductOnline() == 1);
                    tbFundTopicOnline.setChecked(response.getFundTopicOnline() == 1);
                    tbNightFree.setChecked(response.getNightFree() == 1);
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

        //更新
        updateXgTags();


        // The tags are rebuilt from the toggles' local state before the post is sent, so they
        // change even if the server call later fails.
        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
        postParaMap.put(tag, value + "");

        // The switch key also serves as the request tag instead of logTag, and the reply body is
        // not read.
        RequestManager.getInstance().postJson(tag, ApiUrls.APP_PUSH_UPDATE, postParaMap, new Response.Listener<JSONObject>() {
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

    //注册xg
    public void updateXgTags() {
        // All four possible tags are removed first, so turning a switch off or changing nightFree
        // leaves no stale tag behind.
        XGPushManager.deleteTag(activity, "fixProductOnline");
        XGPushManager.deleteTag(activity, "fundTopicOnline");
        XGPushManager.deleteTag(activity, "fixProductOnline_nightFree");
        XGPushManager.deleteTag(activity, "fundTopicOnline_nightFree");

        // For example, with product on, topic off and nightFree on, only
        // fixProductOnline_nightFree is set. Turning nightFree off then replaces it with
        // fixProductOnline.
        if (tbFixProductOnline.isChecked()) {
            if (tbNightFree.isChecked()) {
                XGPushManager.setTag(activity, "fixProductOnline_nightFree");
            } else {
                XGPushManager.setTag(activity, "fixProductOnline");
            }
        }

        // This is checked separately from the product switch, so both topics can hold a tag at
        // once, always with the same nightFree choice.
        if (tbFundTopicOnline.isChecked()) {
            if (tbNightFree.isChecked()) {
                XGPushManager.setTag(activity, "fundTopicOnline_nightFree");
            } else {
                XGPushManager.setTag(activity, "fundTopicOnline");
            }
        }
    }

    @OnClick({R.id.tbFixProductOnline, R.id.tbFundTopicOnline, R.id.tbNightFree})
    public void onClick(ToggleButton tButton) {

        if (!ClickUtils.isFastClick()) {

            // The toggle's layout tag is the parameter key, and without one getTag() returns null
            // and this line throws.
            String tag = tButton.getTag().toString();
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
        // Cancels the pending push settings load tagged logTag, so its reply does not reach the
        // toggles after the pause.
        RequestManager.getInstance().cancelRequests(logTag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
