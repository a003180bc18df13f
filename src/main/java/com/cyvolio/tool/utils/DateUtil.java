/*
 * Formats epoch-millisecond timestamps with shared, fixed-pattern SimpleDateFormat instances in
 * Locale.CHINA, and splits a duration in seconds into day, hour, minute and second parts. Each
 * formatX helper hands its pattern to formatTime, which wraps the millis in a Date.
 */
package com.cyvolio.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关工具类
 */
public class DateUtil {

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatMinuteSecond(long millis) {
        return formatTime(millis, minuteSecondFormat);
    }

    public static String formatTime(long timeStamp, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeStamp));
    }

    /**
     * Expects a decimal string of epoch millis; Long.parseLong throws NumberFormatException on
     * anything else, including null or empty.
     */
    public static String formatDateString(String dateStr) {
        return formatTime(Long.parseLong(dateStr), dateFormat);
    }

    public static String formatMinute(long millis) {
        return formatTime(millis, minuteFormat);
    }

    public static String formatDateTime(long millis) {
        return formatTime(millis, dateTimeFormat);
    }

    public static String formatDate(long millis) {
        return formatTime(millis, dateFormat);
    }

    /**
     * 说明：根据时间差计算“天时分秒”，并以数组形式返回。 返回格式：[天,时,分,秒]
     */
    public static long[] splitDuration(long d) {
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        // The input is in seconds, and a negative duration leaves all four parts at zero. Example:
        // 90061 gives day 1, hour 1 (25 hours minus 24), minute 1 (1501 minus 1440 minus 60) and
        // second 1.
        if (d >= 0) {
            day = (int) (d / (60 * 60 * 24));
            hour = (int) (d / (60 * 60) - day * 24);
            min = (int) (d / (60) - day * 24 * 60 - hour * 60);
            sec = (int) (d - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        }
        long dur[] = { day, hour, min, sec };
        return dur;
    }

}
