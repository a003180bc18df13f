/*
 * Lays out one Gregorian month as a fixed 6 x 7 grid of day strings with Sunday first, and tests a
 * date against today in the default time zone.
 */
package com.cyvolio.xunleijr.widget.calendar.manager;

import java.util.Calendar;

/**
 * 公历月历：按 6 行 7 列（周日到周六）排出某月的日期
 */
public class DPCalendar {

    /**
     * @param year  年
     * @param month 月，1-12
     * @return 6 行 7 列的日期文字，不属于本月的格子为 ""
     */
    public String[][] buildMonthG(int year, int month) {
        String[][] monthG = new String[6][7];
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // SUNDAY is 1, so this is the column of day 1, from 0 for Sunday to 6 for Saturday.
        // Example: a month that starts on Wednesday leaves cells 0 to 2 empty and puts "1" in cell
        // 3.
        int first = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 42 cells are always enough: a 31-day month that starts on Saturday ends in cell 36, in
        // row 5.
        for (int i = 0; i < 42; i++) {
            int day = i - first + 1;
            monthG[i / 7][i % 7] = day >= 1 && day <= days ? String.valueOf(day) : "";
        }
        return monthG;
    }

    /**
     * 是否为今天
     * @param month 月，1-12
     */
    public boolean isToday(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year
                && today.get(Calendar.MONTH) + 1 == month
                && today.get(Calendar.DAY_OF_MONTH) == day;
    }
}
