/*
 * Holds the day text and the flags for one cell of the month grid.
 */
package com.cyvolio.xunleijr.widget.calendar.entities;

/**
 * 日历中单个日期格子的信息
 */
public class DPInfo {

    public String day;
    public boolean isPaymentDay;
    public boolean isSelectDay;
    public boolean isToday;
    
}
