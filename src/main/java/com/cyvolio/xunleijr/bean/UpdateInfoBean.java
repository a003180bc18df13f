/*
 * Holds update-check data as getter and setter pairs with no logic: a result code, a needUpgrade
 * flag, the latest version and its release time, a list of change lines, a checksum string, and a
 * package location and size.
 */
package com.cyvolio.xunleijr.bean;

import java.util.List;

public class UpdateInfoBean {
	private int result;
	/**
	 * The explicit 0 is the same as the int default, so an unset flag reads as 0.
	 */
	private int needUpgrade = 0;
	private String latestVersion;
	private String latestReleaseTime;
	private List<String> updateInfoList;
	private String MD5;
	/**
	 * Package size below is kept as a String and is never parsed or checked here.
	 */
	private String latestInstallPack;
	private String latestPackSize;

	public String getLatestInstallPack() {
		return latestInstallPack;
	}

	public String getLatestPackSize() {
		return latestPackSize;
	}

	public String getLatestReleaseTime() {
		return latestReleaseTime;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getMD5() {
		return MD5;
	}

	public int getNeedUpgrade() {
		return needUpgrade;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Returns the same list the setter stored, not a copy, so changes made through it are seen by
	 * every holder of this bean; it is null until set.
	 */
	public List<String> getUpdateInfoList() {
		return updateInfoList;
	}

	public void setLatestInstallPack(String latestInstallPack) {
		this.latestInstallPack = latestInstallPack;
	}

	public void setLatestPackSize(String latestPackSize) {
		this.latestPackSize = latestPackSize;
	}

	public void setLatestReleaseTime(String latestReleaseTime) {
		this.latestReleaseTime = latestReleaseTime;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setMD5(String mD5) {
		MD5 = mD5;
	}

	public void setNeedUpgrade(int needUpgrade) {
		this.needUpgrade = needUpgrade;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setUpdateInfoList(List<String> updateInfoList) {
		this.updateInfoList = updateInfoList;
	}
}
