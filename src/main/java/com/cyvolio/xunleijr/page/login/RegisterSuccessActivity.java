/*
 * Screen shown after registration and login succeed. It offers to open a fund account through a
 * web page, or to skip. Opening launches the WebView page and closes this screen without setting a
 * result. Skipping closes it with result 20, the same code Register2Activity forwards on success.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.ApiUrls;
import com.cyvolio.xunleijr.page.webview.WebViewHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/** 用户注册成功页面 */
public class RegisterSuccessActivity extends BaseSwipeActivity {

	@Bind(R.id.tbRegisterSucc)
	TitleBar tbRegisterSucc;
	
	private void setupBackButton() {
		tbRegisterSucc.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_register_success;
	}

	@Override
	public void initView() {
		mContext = this;
		setupBackButton();
	}

	/**
	 * 开通基金
	 */
	private void openFund() {
		// Opens the web page with its title string and OPEN_FUND_ACCOUNT_URL.
		WebViewHelper.openWebViewActivity(mContext, "\u5f00\u901a\u57fa\u91d1\u8d26\u6237", ApiUrls.OPEN_FUND_ACCOUNT_URL);
		// Closes right after launching the page, so going back from the web page does not return
		// here.
		finish();
	}
	
	@OnClick({ R.id.btnOpen, R.id.btnNoOpen })
	public void onViewClicked(View view) {
		// 防止连续点击
		if (ClickUtils.isFastClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.btnOpen:
			openFund();
			break;
		case R.id.btnNoOpen:
			// Result 20 matches the code that Register2Activity's onActivityResult passes upward.
			setResult(20);
			finish();
			break;
		}
	}
}
