/*
 * Static lookup tables that turn fund-related integer codes into display labels, plus ordered
 * lists of labels for pickers. Each table is a SparseArray or ArrayList filled in an instance
 * initializer when the class is loaded. They are public and mutable, so any caller that changes
 * them changes them for everyone.
 */
package com.cyvolio.xunleijr.option;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class FundDictionary {
	/**
	 * Codes 1 to 9. FundListAdapter uses this table for a row's type label.
	 */
	public static final SparseArray<String> fundTypes = new SparseArray<String>() {
		{
			put(1, "股票型");
			put(2, "债券型");
			put(3, "混合型");
			put(4, "货币型");
			put(5, "保本型");
			put(6, "指数型");
			put(7, "QDII");
			put(8, "商品型");
			put(9, "其他类型");
		}
	};

	/**
	 * Code 0 means not assessed. Codes 1 to 3 are the risk levels.
	 */
	public static final SparseArray<String> riskLevels = new SparseArray<String>() {
		{
			put(0, "未评估");
			put(1, "保守型");
			put(2, "稳健型");
			put(3, "激进型");
		}
	};

	/**
	 * Codes 0 to 2 and 9. Nothing is stored for 3 to 8, so get returns null for them.
	 */
	public static final SparseArray<String> purchaseStatuses = new SparseArray<String>() {
		{
			put(0, "确认中");
			put(1, "申购失败");
			put(2, "申购成功");
			put(9, "已撤单");
		}
	};

	public static final SparseArray<String> redeemStatuses = new SparseArray<String>() {
		{
			put(0, "确认中");
			put(1, "赎回失败");
			put(2, "赎回成功");
			put(9, "已撤单");
		}
	};

	public static final SparseArray<String> operationTypes = new SparseArray<String>() {
		{
			put(1, "申购");
			put(2, "赎回");
			put(3, "分红");
			put(4, "强制调整");
			put(5, "强制调减");
			put(6, "强制赎回");
			put(7, "活动赠送");
		}
	};

	/**
	 * Index 0 is the "all types" entry. For every index from 1 to 9, the label matches fundTypes
	 * at the same key.
	 */
	public static final List<String> fundTypeNames = new ArrayList<String>() {
		{
			add("全部类型");
			add("股票型");
			add("债券型");
			add("混合型");
			add("货币型");
			add("保本型");
			add("指数型");
			add("QDII");
			add("商品型");
			add("其他类型");
		}
	};

	/**
	 * The index matches the key in periodCodes, so position 2 goes with code "3m".
	 */
	public static final List<String> profitPeriodNames = new ArrayList<String>() {
		{
			add("历史涨跌");
			add("最近一周收益");
			add("最近三个月收益");
			add("今年以来收益");
			add("近一年收益");
		}
	};

	/**
	 * Position 0 maps to "-1". Positions 1 to 4 map to short period strings.
	 */
	public static final SparseArray<String> periodCodes = new SparseArray<String>() {
		{
			put(0, "-1");
			put(1, "1w");
			put(2, "3m");
			put(3, "th");
			put(4, "1y");
		}
	};

	public static final SparseArray<String> rangeLabels = new SparseArray<String>() {
		{
			put(1, "近一年");
			put(2, "成立以来");
		}
	};
}
