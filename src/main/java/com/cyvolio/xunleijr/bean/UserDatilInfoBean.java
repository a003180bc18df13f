/*
 * Collects a user's account profile: identity fields such as names, login and mobile strings, ID
 * and bank card data, plus integer status codes for several fund, payment and card accounts, each
 * behind a plain getter and setter. The yeePayStatus and yingmiStatus codes follow the same 0 to 3
 * table as the YeePayStatus and YingMiStatus enums, whose valueOf(int) methods turn them into enum
 * constants.
 */
package com.cyvolio.xunleijr.bean;

public class UserDatilInfoBean {
	/**
	 * Every int field below starts at 0; in each status table documented here, 0 means not opened,
	 * so a status that is never set reads as not opened.
	 */
	private int result;
	/**
	 * 1实名， 2 非实名
	 */
	private String userLevel;
	/**
	 * 云账号名字
	 */
	private String userName;
	/**
	 * 登陆名
	 */
	private String loginNum;

	private String mobileNum;

	private int userId;

	/**
	 * 0未开通，1已开通银行卡但未设置交易密码，2设置交易密码
	 */
	private int fundPasswordStatus;

	/**
	 * 电子账户
	 */
	private int fundOpenAccountStatus;
	/**
	 * 南方基金的开户状态
	 */
	private int southernFundStatus;
	/**
	 * 宝付卡的开户状态
	 */
	private int fundCardStatus;

	private int isXunleiUser;

	private String realId;
	private String bankCard;
	private String bankCode;
	/**
	 * 真实姓名
	 */
	private String realName;

	/**
	 * 易宝的开户状态：0 | 未开户 1 | 已开户 2 | 已绑卡 3 | 未解绑卡
	 */
	private int yeePayStatus;

	/**
	 * 鹰米的开通状态：0 | 未开户 1 | 已开户 2 | 已绑卡 3 | 未解绑卡
	 */
	private int yingmiStatus;

	private String yingmiBankCard;

	/**
	 * errorCode is stored apart from result, and nothing in this class relates the two.
	 */
	private int errorCode;

	public String getBankCard() {
		return bankCard;
	}

	public String getBankCode() {
		return bankCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getFundCardStatus() {
		return fundCardStatus;
	}

	public int getFundOpenAccountStatus() {
		return fundOpenAccountStatus;
	}

	public int getFundPasswordStatus() {
		return fundPasswordStatus;
	}

	public int getIsXunleiUser() {
		return isXunleiUser;
	}

	public String getLoginNum() {
		return loginNum;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public String getRealId() {
		return realId;
	}

	public String getRealName() {
		return realName;
	}

	public int getResult() {
		return result;
	}

	public int getSouthernFundStatus() {
		return southernFundStatus;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * userLevel is a String even though its values are the codes 1 and 2, so it must be compared
	 * as text, for example "1".equals(userLevel), not as a number.
	 */
	public String getUserLevel() {
		return userLevel;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the raw code; YeePayStatus.valueOf(int) maps 0 to 3 to its constants and any other
	 * code, such as 5, to CardBind.
	 */
	public int getYeePayStatus() {
		return yeePayStatus;
	}

	public String getYingmiBankCard() {
		return yingmiBankCard;
	}

	/**
	 * Same as for the YeePay code: YingMiStatus.valueOf(int) turns any code outside 0 to 3 into
	 * CardBind.
	 */
	public int getYingmiStatus() {
		return yingmiStatus;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setFundCardStatus(int fundCardStatus) {
		this.fundCardStatus = fundCardStatus;
	}

	public void setFundOpenAccountStatus(int fundOpenAccountStatus) {
		this.fundOpenAccountStatus = fundOpenAccountStatus;
	}

	public void setFundPasswordStatus(int fundPasswordStatus) {
		this.fundPasswordStatus = fundPasswordStatus;
	}

	public void setIsXunleiUser(int isXunleiUser) {
		this.isXunleiUser = isXunleiUser;
	}

	public void setLoginNum(String loginNum) {
		this.loginNum = loginNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setRealId(String realId) {
		this.realId = realId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSouthernFundStatus(int southernFundStatus) {
		this.southernFundStatus = southernFundStatus;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setYeePayStatus(int yeePayStatus) {
		this.yeePayStatus = yeePayStatus;
	}

	public void setYingmiBankCard(String yingmiBankCard) {
		this.yingmiBankCard = yingmiBankCard;
	}

	public void setYingmiStatus(int yingmiStatus) {
		this.yingmiStatus = yingmiStatus;
	}

}
