/*
 * Carries a result code plus eight integer switches, four prefixed fund and four prefixed fix, as
 * plain properties with one getter and one setter each and no other logic. Nothing ties the fields
 * together or checks them, so any value set comes back unchanged.
 */
package com.cyvolio.xunleijr.bean;

public class SwitchMessageBean {
	/**
	 * Every int here starts at 0 until its setter runs, so a value never set cannot be told apart
	 * from an explicit 0.
	 */
	private int result;
	private int fundOpenAccount;
	private int fundBuySure;
	private int fundOrder;
	private int fundRedeem;
	private int fixPayment;
	private int fixCoupon;
	private int fixRecharge;
	private int fixWithdraw;

	public int getFixCoupon() {
		return fixCoupon;
	}

	public int getFixPayment() {
		return fixPayment;
	}

	public int getFixRecharge() {
		return fixRecharge;
	}

	public int getFixWithdraw() {
		return fixWithdraw;
	}

	public int getFundBuySure() {
		return fundBuySure;
	}

	public int getFundOpenAccount() {
		return fundOpenAccount;
	}

	public int getFundOrder() {
		return fundOrder;
	}

	public int getFundRedeem() {
		return fundRedeem;
	}

	public int getResult() {
		return result;
	}

	public void setFixCoupon(int fixCoupon) {
		this.fixCoupon = fixCoupon;
	}

	public void setFixPayment(int fixPayment) {
		this.fixPayment = fixPayment;
	}

	public void setFixRecharge(int fixRecharge) {
		this.fixRecharge = fixRecharge;
	}

	public void setFixWithdraw(int fixWithdraw) {
		this.fixWithdraw = fixWithdraw;
	}

	public void setFundBuySure(int fundBuySure) {
		this.fundBuySure = fundBuySure;
	}

	public void setFundOpenAccount(int fundOpenAccount) {
		this.fundOpenAccount = fundOpenAccount;
	}

	public void setFundOrder(int fundOrder) {
		this.fundOrder = fundOrder;
	}

	public void setFundRedeem(int fundRedeem) {
		this.fundRedeem = fundRedeem;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
