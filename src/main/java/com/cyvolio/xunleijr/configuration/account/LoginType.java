/*
 * Pairs the two login types with the integer codes 1 and 2 and converts codes back to constants.
 */
package com.cyvolio.xunleijr.configuration.account;

public enum LoginType {
	/**
	 * 登录类型
	 */
	PhoneLogin(1), XunLeiLogin(2);

	private int value;

	private LoginType(int value) {
		this.value = value;
	}

	/**
	 * Overloads the built-in valueOf(String); any unknown code, such as 0 or 3, gives PhoneLogin.
	 */
	public static LoginType valueOf(int value) {

		LoginType loginType;
		switch (value) {
		case 1:
			loginType = PhoneLogin;
			break;
		case 2:
			loginType = XunLeiLogin;
			break;
		default: // 默认的登录类型是手机端登录
			loginType = PhoneLogin;
			break;

		}
		return loginType;
	}

	public int getValue() {
		return value;
	}
}
