/*
 * Pairs each YeePay account status with its integer code and converts codes back to constants.
 */
package com.cyvolio.xunleijr.configuration.account;

/**
 * 易宝的开户状态：0 | 未开户 1 | 已开户 2 | 已绑卡 3 | 未解绑卡
 * 
 * 
 */
public enum YeePayStatus {
	AccountNotOpened(0), AccountOpened(1), CardBind(2), UnBindBankCard(3);

	private final int value;

	private YeePayStatus(int value) {
		this.value = value;
	}

	/**
	 * Codes 0 to 3 map to their own constants; any other, for example -1 or 4, gives CardBind
	 * rather than failing.
	 */
	public static YeePayStatus valueOf(int value) {
		YeePayStatus status;
		switch (value) {
		case 0:
			status = AccountNotOpened;
			break;
		case 1:
			status = AccountOpened;
			break;
		case 2:
			status = CardBind;
			break;
		case 3:
			status = UnBindBankCard;
			break;
		default:
			status = CardBind;
			break;

		}
		return status;
	}

	public int getValue() {
		return value;
	}
}
