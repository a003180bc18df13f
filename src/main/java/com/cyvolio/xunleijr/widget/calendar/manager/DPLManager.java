/*
 * Supplies the week-day column titles through one lazily created instance.
 */
package com.cyvolio.xunleijr.widget.calendar.manager;

/**
 * 日历的文字（星期标题）
 */
public final class DPLManager {

    private static DPLManager sManager = null;

    /** 与 DPCalendar.buildMonthG 的列顺序一致：周日在最左 */
    private static final String[] TITLE_WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DPLManager() {
    }

    public static DPLManager getInstance() {
        if (sManager == null) {
            sManager = new DPLManager();
        }
        return sManager;
    }

    /**
     * 星期标题
     * @return 7 个标题，周日到周六
     */
    public String[] titleWeek() {
        // The shared array itself is returned, so a caller writing into it changes the titles for
        // every later caller.
        return TITLE_WEEK;
    }
}
