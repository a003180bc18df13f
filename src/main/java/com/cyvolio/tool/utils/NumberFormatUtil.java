/*
 * Formats doubles with DecimalFormat in the default locale: grouped money, percentages and
 * four-decimal values.
 */
package com.cyvolio.tool.utils;

import java.text.DecimalFormat;

public class NumberFormatUtil {
    public static String formatMoney(double money) {
        DecimalFormat df = new DecimalFormat("##,###,##0.00");
        return df.format(money);
    }

    public static String formatPercent(double ratio) {
        DecimalFormat df = new DecimalFormat("######0.00");
        // Scales by 100 first, so 0.1234 gives 12.34, with no percent sign.
        return df.format(ratio * 100);
    }

	public static String formatFourDecimals(double value) {
		DecimalFormat df = new DecimalFormat("######0.0000");
		return df.format(value);
	}
}
