/*
 * Holds a result code and three int flags, each described in its own field comment, with plain
 * accessors.
 */
package com.cyvolio.xunleijr.bean;

/**
 * 应用推送对象
 */
public class AppPushBean {
	/***
	 * 是否有固定收益产品上线
	 */
	private int fixProductOnline;
	/***
	 * 是否有基金的专题
	 */
	private int fundTopicOnline;
	/***
	 * 是否有夜间交易免手续费费率
	 */
	private int nightFree;
	/**
	 * result has no field comment and, like the flags, stays 0 until set.
	 */
	private int result;

	public int getFixProductOnline() {
		return fixProductOnline;
	}

	public int getFundTopicOnline() {
		return fundTopicOnline;
	}

	public int getNightFree() {
		return nightFree;
	}

	public int getResult() {
		return result;
	}

	public void setFixProductOnline(int fixProductOnline) {
		this.fixProductOnline = fixProductOnline;
	}

	public void setFundTopicOnline(int fundTopicOnline) {
		this.fundTopicOnline = fundTopicOnline;
	}

	public void setNightFree(int nightFree) {
		this.nightFree = nightFree;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
