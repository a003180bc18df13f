/*
 * Holds a user's asset totals, profits, fund and bank status codes, bank details and counters, and
 * can cross between Android components as a Parcelable. writeToParcel writes a fixed sequence of
 * values, and the Parcel constructor reads the same sequence back. A Parcel carries no field
 * names, so the two sequences must match in order and in type. The remaining accessors only store
 * and return values.
 */
package com.cyvolio.xunleijr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资产总额
 */
public class AssetsUserTotalInfoBean implements Parcelable {
	/**
	 * 默认构造函数
	 */
	public AssetsUserTotalInfoBean() {

	}

	/**
	 * Reached through CREATOR, it assigns fields in exactly the order writeToParcel writes them.
	 * Example: swapping errorCode and result in only one of the two methods hands the error code
	 * back as result, and a readInt set against a writeDouble shifts every later value.
	 */
	protected AssetsUserTotalInfoBean(Parcel in) {
		// errorCode leads the sequence, so writeToParcel's first writeInt must stay errorCode.
		errorCode = in.readInt();
		result = in.readInt();
		usableWithdrawingMoney = in.readDouble();
		fundOpenAccountStatus = in.readInt();
		riskLevel = in.readInt();
		isSettlementPeriod = in.readInt();
		totalProfit = in.readDouble();
		fundHoldAccount = in.readInt();
		fundYesterdayProfit = in.readDouble();
		yeePayStatus = in.readInt();
		fixedTotalMoney = in.readDouble();
		fundPasswordStatus = in.readInt();
		hasNewMessage = in.readInt();
		isFirstHand = in.readInt();
		usableBalance = in.readDouble();
		regularTotalMoney = in.readDouble();
		yesterdayProfit = in.readDouble();
		fundCardStatus = in.readInt();
		southernFundStatus = in.readInt();
		redEnvelopeCount = in.readInt();
		currentTotalMoney = in.readDouble();
		// maximumRechargeMoney is an int read with readInt between two doubles; any type change
		// must be made in both methods.
		maximumRechargeMoney = in.readInt();
		fixedTotalProfit = in.readDouble();
		fundTotalMoney = in.readDouble();
		// fixedYesterdayProfit is declared at the end of the class but read here, 25th, matching
		// its place in writeToParcel; declaration order plays no part.
		fixedYesterdayProfit = in.readDouble();
		// The four strings follow the 25 numbers, then one int and two doubles close the sequence.
		bankCode = in.readString();
		bankCard = in.readString();
		yeePayBankName = in.readString();
		fundBankCard = in.readString();
		yeePayBankId = in.readInt();
		fundTotalProfit = in.readDouble();
		// This is the last value read; a new field must be added at the same position in both
		// methods.
		userTotalMoney = in.readDouble();
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
	 * defers to the protected constructor.
	 */
	public static final Creator<AssetsUserTotalInfoBean> CREATOR = new Creator<AssetsUserTotalInfoBean>() {
		@Override
		public AssetsUserTotalInfoBean createFromParcel(Parcel in) {
			return new AssetsUserTotalInfoBean(in);
		}

		@Override
		public AssetsUserTotalInfoBean[] newArray(int size) {
			// Returns an array of the given size filled with nulls.
			return new AssetsUserTotalInfoBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means that no special contents, such as file descriptors, are written.
		return 0;
	}

	/***
	 * 可用提现金额
	 */
    private double usableWithdrawingMoney = 0.00;
	/***
	 * 赚到金额
	 */
	private double totalProfit = 0.00;
	/***
	 * 昨日利息
	 */
	private double yesterdayProfit = 0.00;
	/***
	 * 活期账户总额
	 */
	private double currentTotalMoney = 0.00;
	/***
	 * 定期账户总额
	 */
    private double fixedTotalMoney = 0.00;
	/***
	 * 可用余额
	 */
	private double usableBalance = 0.00;
	/***
	 * 固定收益总额
	 */
	private double regularTotalMoney = 0.00;
	/**
	 * fixedTotalProfit has no field comment; it is parcelled 23rd, between maximumRechargeMoney
	 * and fundTotalMoney.
	 */
	private double fixedTotalProfit = 0.00;
	/***
	 * 基金赚到金额
	 */
	private double fundTotalProfit = 0.00;
	/***
	 * 基金总金额
	 */
	private double fundTotalMoney = 0.00;
	/***
	 * 基金昨日收益
	 */
	private double fundYesterdayProfit = 0.00;
    /***
     * 基金持仓户口
     */
    private int fundHoldAccount = 0;
	/***
	 * 基金开户状态
	 */
	private int fundOpenAccountStatus = 0;
	/***
	 * 是否设置基金交易密码
	 */
	private int fundPasswordStatus = 0;
	/***
	 * 是否绑定基金银行卡
	 */
	private int fundCardStatus = 0;
	/***
	 * 南方基金状态
	 */
	private int southernFundStatus = 0;
	/***
	 * 风险等级
	 */
	private int riskLevel = 0;
	/***
	 * 银行编码
	 */
	private String bankCode;
	/***
	 * 银行卡号
	 */
	private String bankCard;
	/***
	 * 错误码
	 */
	private int errorCode;
	/***
	 * 结果码
	 */
	private int result;
	/***
	 * 是否为结算期
	 */
    private int isSettlementPeriod = 0;
	/***
	 * 是否首标
	 */
	private int isFirstHand = 0;
	/***
	 * 体验金url
	 */
	private String experienceMoneyUrl;
	/***
	 * 抵减金额
	 */
    private double deductedMoney = 0.00;
	/***
	 * 是否显示体验金标示
	 */
	private int isShowExperienceMoney = 0;
	/***
	 * 是否有新消息
	 */
	private int hasNewMessage = 0;
	/***
	 * 是否绑定YeePay银行卡
	 */
	private int yeePayStatus = 0;
	/***
	 * 易宝银行卡编号
	 */
	private int yeePayBankId = 0;
	/***
	 * 易宝银行名称
	 */
	private String yeePayBankName;
	/***
	 * 基金银行卡号
	 */
	private String fundBankCard;
	/***
	 * 红包数量
	 */
	private int redEnvelopeCount = 0;

	/***
	 * 最大充值金额
	 */
    private int maximumRechargeMoney;
	/***
	 * 基金确认中户口
	 */
	private int fundConfirmingAccount = 0;
    /***
     * 总金额
     */
	private double userTotalMoney = 0.00;
	public String getBankCard() {
		return bankCard;
	}

	public String getBankCode() {
		return bankCode;
	}

	public double getCurrentTotalMoney() {
		return currentTotalMoney;
	}

	/**
	 * Example: a source with deductedMoney 12.5 rebuilt from a Parcel reports 0.00 here, because
	 * the field is not parcelled.
	 */
	public double getDeductedMoney() {
		return deductedMoney;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getExperienceMoneyUrl() {
		return experienceMoneyUrl;
	}

	public double getFixedTotalMoney() {
		return fixedTotalMoney;
	}

	public double getFixedTotalProfit() {
		return fixedTotalProfit;
	}

	public String getFundBankCard() {
		return fundBankCard;
	}

	public int getFundCardStatus() {
		return fundCardStatus;
	}

	public int getFundConfirmingAccount() {
		return fundConfirmingAccount;
	}

	public int getFundHoldAccount() {
		return fundHoldAccount;
	}

	/**
	 * The status fields are ints starting at 0; this class gives no meaning to any value.
	 */
	public int getFundOpenAccountStatus() {
		return fundOpenAccountStatus;
	}

	public int getFundPasswordStatus() {
		return fundPasswordStatus;
	}

	public double getFundTotalMoney() {
		return fundTotalMoney;
	}

	public double getFundTotalProfit() {
		return fundTotalProfit;
	}

	public double getFundYesterdayProfit() {
		return fundYesterdayProfit;
	}

	public int getHasNewMessage() {
		return hasNewMessage;
	}

	public int getIsFirstHand() {
		return isFirstHand;
	}

	public int getIsSettlementPeriod() {
		return isSettlementPeriod;
	}

	public int getIsShowExperienceMoney() {
		return isShowExperienceMoney;
	}

	/**
	 * Unlike the other money fields this is an int, so it holds whole values only.
	 */
	public int getMaximumRechargeMoney() {
		return maximumRechargeMoney;
	}

	public int getRedEnvelopeCount() {
		return redEnvelopeCount;
	}

	public double getRegularTotalMoney() {
		return regularTotalMoney;
	}

	public int getResult() {
		return result;
	}

	public int getRiskLevel() {
		return riskLevel;
	}

	public int getSouthernFundStatus() {
		return southernFundStatus;
	}

	public double getTotalProfit() {
		return totalProfit;
	}

	public double getUsableBalance() {
		return usableBalance;
	}

	public double getUsableWithdrawingMoney() {
		return usableWithdrawingMoney;
	}

	/**
	 * userTotalMoney is stored as given; it is not summed from the current, fixed, regular or fund
	 * totals.
	 */
	public double getUserTotalMoney() {
		return userTotalMoney;
	}

	/**
	 * yeePayBankId is the only int written after the strings.
	 */
	public int getYeePayBankId() {
		return yeePayBankId;
	}

	public String getYeePayBankName() {
		return yeePayBankName;
	}

	public int getYeePayStatus() {
		return yeePayStatus;
	}

	/**
	 * @return the YesterdayProfit
	 */
	public double getYesterdayProfit() {
		return yesterdayProfit;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setCurrentTotalMoney(double currentTotalMoney) {
		this.currentTotalMoney = currentTotalMoney;
	}

	public void setDeductedMoney(double deductedMoney) {
		this.deductedMoney = deductedMoney;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setExperienceMoneyUrl(String experienceMoneyUrl) {
		this.experienceMoneyUrl = experienceMoneyUrl;
	}

	public void setFixedTotalMoney(double fixedTotalMoney) {
		this.fixedTotalMoney = fixedTotalMoney;
	}

	public void setFixedTotalProfit(double fixedTotalProfit) {
		this.fixedTotalProfit = fixedTotalProfit;
	}

	public void setFundBankCard(String fundBankCard) {
		this.fundBankCard = fundBankCard;
	}

	public void setFundCardStatus(int fundCardStatus) {
		this.fundCardStatus = fundCardStatus;
	}

	public void setFundConfirmingAccount(int fundConfirmingAccount) {
		this.fundConfirmingAccount = fundConfirmingAccount;
	}

	public void setFundHoldAccount(int fundHoldAccount) {
		this.fundHoldAccount = fundHoldAccount;
	}

	public void setFundOpenAccountStatus(int fundOpenAccountStatus) {
		this.fundOpenAccountStatus = fundOpenAccountStatus;
	}

	public void setFundPasswordStatus(int fundPasswordStatus) {
		this.fundPasswordStatus = fundPasswordStatus;
	}

	public void setFundTotalMoney(double fundTotalMoney) {
		this.fundTotalMoney = fundTotalMoney;
	}

	public void setFundTotalProfit(double fundTotalProfit) {
		this.fundTotalProfit = fundTotalProfit;
	}

	public void setFundYesterdayProfit(double fundYesterdayProfit) {
		this.fundYesterdayProfit = fundYesterdayProfit;
	}

	public void setHasNewMessage(int hasNewMessage) {
		this.hasNewMessage = hasNewMessage;
	}

	public void setIsFirstHand(int isFirstHand) {
		this.isFirstHand = isFirstHand;
	}

	public void setIsSettlementPeriod(int isSettlementPeriod) {
		this.isSettlementPeriod = isSettlementPeriod;
	}

	public void setIsShowExperienceMoney(int isShowExperienceMoney) {
		this.isShowExperienceMoney = isShowExperienceMoney;
	}

	public void setMaximumRechargeMoney(int maximumRechargeMoney) {
		this.maximumRechargeMoney = maximumRechargeMoney;
	}

	public void setRedEnvelopeCount(int redEnvelopeCount) {
		this.redEnvelopeCount = redEnvelopeCount;
	}

	public void setRegularTotalMoney(double regularTotalMoney) {
		this.regularTotalMoney = regularTotalMoney;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setRiskLevel(int riskLevel) {
		this.riskLevel = riskLevel;
	}

	public void setSouthernFundStatus(int southernFundStatus) {
		this.southernFundStatus = southernFundStatus;
	}

	public void setTotalProfit(double totalProfit) {
		this.totalProfit = totalProfit;
	}

	public void setUsableBalance(double usableBalance) {
		this.usableBalance = usableBalance;
	}

	public void setUsableWithdrawingMoney(double usableWithdrawingMoney) {
		this.usableWithdrawingMoney = usableWithdrawingMoney;
	}

	public void setUserTotalMoney(double userTotalMoney) {
		this.userTotalMoney = userTotalMoney;
	}

	public void setYeePayBankId(int yeePayBankId) {
		this.yeePayBankId = yeePayBankId;
	}

	public void setYeePayBankName(String yeePayBankName) {
		this.yeePayBankName = yeePayBankName;
	}

	public void setYeePayStatus(int yeePayStatus) {
		this.yeePayStatus = yeePayStatus;
	}

	/**
	 * @param yesterdayProfit
	 *            the yesterdayProfit to set
	 */
	public void setYesterdayProfit(double yesterdayProfit) {
		this.yesterdayProfit = yesterdayProfit;
	}

	/**
	 * flags is not used. Of the 36 fields, 32 are written; experienceMoneyUrl, deductedMoney,
	 * isShowExperienceMoney and fundConfirmingAccount are left out and come back at their defaults
	 * of null or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorCode);
		dest.writeInt(result);
		dest.writeDouble(usableWithdrawingMoney);
		dest.writeInt(fundOpenAccountStatus);
		dest.writeInt(riskLevel);
		dest.writeInt(isSettlementPeriod);
		dest.writeDouble(totalProfit);
		dest.writeInt(fundHoldAccount);
		dest.writeDouble(fundYesterdayProfit);
		dest.writeInt(yeePayStatus);
		dest.writeDouble(fixedTotalMoney);
		dest.writeInt(fundPasswordStatus);
		dest.writeInt(hasNewMessage);
		dest.writeInt(isFirstHand);
		dest.writeDouble(usableBalance);
		dest.writeDouble(regularTotalMoney);
		dest.writeDouble(yesterdayProfit);
		dest.writeInt(fundCardStatus);
		dest.writeInt(southernFundStatus);
		dest.writeInt(redEnvelopeCount);
		dest.writeDouble(currentTotalMoney);
		// Written with writeInt to match the constructor's readInt, while the doubles on either
		// side stay doubles.
		dest.writeInt(maximumRechargeMoney);
		dest.writeDouble(fixedTotalProfit);
		dest.writeDouble(fundTotalMoney);
		dest.writeDouble(fixedYesterdayProfit);
		// The strings start here, after all 25 numbers, and their order (bankCode, bankCard,
		// yeePayBankName, fundBankCard) must match the reads.
		dest.writeString(bankCode);
		dest.writeString(bankCard);
		dest.writeString(yeePayBankName);
		dest.writeString(fundBankCard);
		dest.writeInt(yeePayBankId);
		dest.writeDouble(fundTotalProfit);
		// This is the last value written, so the constructor's final read must stay
		// userTotalMoney.
		dest.writeDouble(userTotalMoney);
	}
    /**
     * 定期昨日收益
     */
    private double fixedYesterdayProfit = 0.00;

    /**
     * Declared after writeToParcel, yet parcelled like the fields above it.
     */
    public double getFixedYesterdayProfit() {
        return fixedYesterdayProfit;
    }

    public void setFixedYesterdayProfit(double fixedYesterdayProfit) {
        this.fixedYesterdayProfit = fixedYesterdayProfit;
    }
}
