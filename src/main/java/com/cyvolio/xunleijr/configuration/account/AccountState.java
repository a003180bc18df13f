/*
 * Keeps the app's in-memory login state in one eagerly created instance: login type, logged-in
 * flag, guide flag and the YeePay and YingMi account statuses. logout clears this state through
 * reset and then blanks the stored password through UserPrefs.
 */
package com.cyvolio.xunleijr.configuration.account;

import android.content.Context;

import com.cyvolio.xunleijr.option.UserPrefs;

public class AccountState {
	private static AccountState instance = new AccountState();
	private LoginType loginType = LoginType.PhoneLogin;
	private boolean loggedIn = false;
	private boolean guideEnabled = true;
	private YeePayStatus yeePayStatus = YeePayStatus.AccountNotOpened;
	private YingMiStatus yingMiStatus = YingMiStatus.AccountNotOpened;

	/**
	 * Private, so getInstance is the only way to reach the state.
	 */
	private AccountState() {
	}

	public static AccountState getInstance() {
		return instance;
	}

	/**
	 * 退出登录
	 */
	public void logout(Context context) {
		reset();
		UserPrefs.setPassword(context, "");
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	public void setYeePayStatus(YeePayStatus yeePayStatus) {
		this.yeePayStatus = yeePayStatus;
	}

	public void setYingMiStatus(YingMiStatus yingMiStatus) {
		this.yingMiStatus = yingMiStatus;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setGuideEnabled(boolean guideEnabled) {
		this.guideEnabled = guideEnabled;
	}

	/**
	 * 用户是否已经登陆
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Restores every field to its declared initial value; a new field or a changed default must be
	 * mirrored here, or logout leaves stale state behind.
	 */
	public void reset() {
		loginType = LoginType.PhoneLogin;
		loggedIn = false;
		guideEnabled = true;
		yeePayStatus = YeePayStatus.AccountNotOpened;
		yingMiStatus = YingMiStatus.AccountNotOpened;
	}

	public YeePayStatus getYeePayStatus() {
		return yeePayStatus;
	}

	public YingMiStatus getYingMiStatus() {
		return yingMiStatus;
	}

}
