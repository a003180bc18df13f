/*
 * Unbinds the fund card after the fund trading password is entered in a grid. When the grid
 * reports finished input, unbindFundCard posts the password's MD5 digest to the unbind endpoint.
 * Success shows a toast and leaves the screen. An error result or a network failure shows the
 * message and empties the grid for another try. The forget link opens the fund-password change
 * screen.
 */
package com.cyvolio.xunleijr.page.me.setting;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.CryptoUtils;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.password.GridPasswordView;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindFundCardActivity extends BaseSwipeActivity {
    @Bind(R.id.titleBar)
    TitleBar titleBar;
    @Bind(R.id.gridPasswordView)
    GridPasswordView gridPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_unbind_fund_card;
    }

    @Override
    public void initView() {
        initTitleBar();

        // onTextChanged is left empty, so the request is sent only once the grid reports that
        // input is finished.
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                unbindFundCard(psw);
            }
        });
    }

    private void initTitleBar() {
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.tvForget)
    public void onClick() {
        // "忘记密码"
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Opens the same screen that the settings page's change-fund-password row opens.
        Intent intent = new Intent(mContext, ChangeFundPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Requests are cancelled on pause, so leaving the screen mid-request drops their callbacks
        // and the grid is not cleared.
        RequestManager.getInstance().cancelRequests(TAG);
    }

    /**
     * 解绑资金卡
     */
    public void unbindFundCard(String psw) {
        PostParaMap postParaMap = PostParaMap.getInitPostParaMap();
        // Only the MD5 digest of the entered password is sent, under the key password.
        postParaMap.put("password", CryptoUtils.md5(psw));

        RequestManager.getInstance().postJson(TAG, ApiUrls.UNBIND_FUND_CARD_URL, postParaMap, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleUnbindResponse(response);
            }

            private void handleUnbindResponse(JSONObject response) {
                LogUtil.logDebugWithTag(TAG, "解绑中，返回值：" + response.toString());
                try {
                    // A result of 1 counts as success. Any other value is handled as a failure and
                    // its errorMsg is shown.
                    if (1 == response.getInt("result")) {
                        LogUtil.logDebugWithTag(TAG, "解绑成功，返回值：" + response.toString());
                        showToast("解绑成功");

                        onBackPressed();
                    } else {
                        // getString throws when errorMsg is absent. The catch then only prints the
                        // trace, and no toast is shown and the grid is not cleared.
                        String errorMsg = response.getString("errorMsg");
                        showToast(errorMsg);
                        gridPasswordView.clearPassword();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are shown and the grid is emptied for another try.
                error.printStackTrace();
                RequestManager.showErrorToast(mContext, error);
                gridPasswordView.clearPassword();

            }
        });
    }
}
