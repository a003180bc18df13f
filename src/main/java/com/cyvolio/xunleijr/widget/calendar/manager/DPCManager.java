/*
 * Keeps one shared instance that builds and caches a six-by-seven grid of DPInfo cells for a year
 * and month. setDecor and setSelect store marked days and the selected day and mark the cache
 * stale. obtainDPInfo rebuilds from DPCalendar only when the month changes or that mark is set,
 * and every call returns the same array, refilled in place.
 */
package com.cyvolio.xunleijr.widget.calendar.manager;

import android.text.TextUtils;

import com.cyvolio.xunleijr.widget.calendar.entities.DPInfo;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 产生每个月的日期表格
 */
public final class DPCManager {

    private static DPCManager sManager = null;
    private int CurrentMonth;
    private int CurrentYear;
    private DPCalendar calendar;
    /**
     * Maps a "year:month" key to the day strings added by setDecor.
     */
    private final HashMap<String, Set<String>> DECOR_CACHE_BG;
    /**
     * Forces the next obtainDPInfo call to rebuild even for the same month; starts true so the
     * first call always builds.
     */
    private boolean CACHE_CHANGE;
    private DPInfo[][] info;
    private String SELECT_CACHE_BG;

    private DPCManager() {
        this.DECOR_CACHE_BG = new HashMap<String, Set<String>>();
        info = new DPInfo[6][7];
        CACHE_CHANGE = true;
        SELECT_CACHE_BG = "";
        initCalendar(new DPCalendar());
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
        	sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * 初始化Calendar
     */
    public void initCalendar(DPCalendar calendar) {
        this.calendar = calendar;
    }

    /**
     *  返回用户特定年月的数据
     * @param year year
     * @param month month
     * @return 6行7列的日期信息
     */
    public DPInfo[][] obtainDPInfo(int year, int month) {
        if (CurrentYear != year || CurrentMonth != month || CACHE_CHANGE) {
            CurrentYear = year;
            CurrentMonth = month;
            CACHE_CHANGE = false;
            String[][] monthG = calendar.buildMonthG(year, month);
            Set<String> decor_days = DECOR_CACHE_BG.get(year + ":" + month);
            for (int x = 0; x < info.length; x++) {
                for (int y = 0; y < info[x].length; y++) {
                    DPInfo dayInfo = new DPInfo();
                    dayInfo.day = monthG[x][y];
                    // Only plain day numbers get the today check; empty cells and cells holding a
                    // plus or minus sign keep isToday false.
                    if (!TextUtils.isEmpty(dayInfo.day) && !dayInfo.day.contains("+") && !dayInfo.day.contains("-")) {
                        int date = Integer.valueOf(dayInfo.day);
                        dayInfo.isToday = calendar.isToday(year, month, date);
                    }
                    if (decor_days != null && decor_days.contains(dayInfo.day)) {
                        dayInfo.isPaymentDay = true;
                    }
                    // Compared as text against the key setSelect built, so the selected month must
                    // be written as its plain int value to match.
                    if (SELECT_CACHE_BG != null && SELECT_CACHE_BG.equals(year + ":" + month + ":" + dayInfo.day)) {
                        dayInfo.isSelectDay = true;
                    }
                    info[x][y] = dayInfo;
                }
            }
        }
        return info;
    }

    public void setDecor(List<String> datas) {
        CACHE_CHANGE = true;
        for (String s : datas) {
            // A string "y-m-d" splits at its last dash into key "y:m" and day "d"; a string with
            // no dash makes substring throw.
            int index = s.lastIndexOf("-");
            String strKey = s.substring(0, index).replace("-", ":");
            Set<String> days = DECOR_CACHE_BG.get(strKey);
            if (days == null) {
                days = new HashSet<String>();
            }
            days.add(s.substring(index + 1, s.length()));
            DECOR_CACHE_BG.put(strKey, days);
        }
    }

    public void setSelect(String date) {
        if (date != null && !TextUtils.isEmpty(date)) {
            CACHE_CHANGE = true;
            SELECT_CACHE_BG = date.substring(0, date.length()).replace("-", ":");
        }
    }
}
