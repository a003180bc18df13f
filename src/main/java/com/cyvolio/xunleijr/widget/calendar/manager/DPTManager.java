/*
 * Hands out one shared instance whose methods read the calendar's colors from the application's
 * resources. getInstance stores the application context in a static field on every call, and each
 * color method reads that field, so they depend on getInstance having run first. Colors are looked
 * up on each call rather than cached.
 */
package com.cyvolio.xunleijr.widget.calendar.manager;

import android.app.Application;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.XunLeijrApplication;

/**
 * 日历的颜色配置
 */
public final class DPTManager {

    private static DPTManager sManager = null;
    private static Application mContext;

    public static DPTManager getInstance() {
        if (sManager == null) {
        	sManager = new DPTManager();
        }
        mContext = XunLeijrApplication.getInstance();
        return sManager;
    }

    /**
     *  最外层背景色
     * @return color
     */
    public int colorBG() {
        // The outer background and the title bar use the same white resource.
        return mContext.getResources().getColor(R.color.white);
    }
    
    /**
     * 标题rectangle颜色
     * @return color
     */
    public int colorTitleBG() {
        return mContext.getResources().getColor(R.color.white);
    }
   
    /**
     * * 日历日常字体色彩
     * @return color
     */
    public int colorNormalText() {
        return mContext.getResources().getColor(R.color.normal_text_color);
    }
    
    /**
     * 星期标题颜色
     * @return color
     */
    public int colorWeekendTitle() {
        return mContext.getResources().getColor(R.color.weekend_title);
    }
    
    /**
     * 日历上一月日期／下一月日期
     * @return color
     */
    public int colorNotThisMonth() {
        // Days outside the shown month reuse a dash-line color resource.
        return mContext.getResources().getColor(R.color.invest_line_dash_Color);
    }

    /**
     * 日历中点击时候mark的圆点color
     * @return color
     */
    public int colorBGCircle() {
        return mContext.getResources().getColor(R.color.background_select);
    }

    /**
     * 日历中今日的背景色
     * @return color
     */
    public int backgroundColorToday() {
        return mContext.getResources().getColor(R.color.background_today);
    }

    /**
     * 日历中还款日的提示色彩
     * @return color
     */
    public int colorBackPayMentDay() {
        // The payment-day highlight reuses a general content text color.
        return mContext.getResources().getColor(R.color.contentTextColor);
    }

}
