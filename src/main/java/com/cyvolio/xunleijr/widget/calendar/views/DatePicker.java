/*
 * Builds the calendar as a vertical stack: a row of weekday labels from DPLManager colored by
 * DPTManager, then a MonthView that draws the days. The other public methods, apart from refresh
 * and dp2px, pass straight through to that MonthView, so listeners, scrolling, the shown month and
 * drawing options all live there. setDate clamps the month into range before handing it on.
 */
package com.cyvolio.xunleijr.widget.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.xunleijr.widget.calendar.manager.DPLManager;
import com.cyvolio.xunleijr.widget.calendar.manager.DPTManager;

/**
 * DatePicker 用来控制头部显示，实际的日期显示View是 MonthView
 */
public class DatePicker extends LinearLayout {

	private MonthView monthView;
	private DPTManager mTManager;
	private DPLManager mLManager;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		mTManager = DPTManager.getInstance();
		mLManager = DPLManager.getInstance();

		setOrientation(LinearLayout.VERTICAL);

		// Shared by both children so each fills the width and takes only its own height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
		LinearLayout weekTitle = new LinearLayout(context);
		weekTitle.setBackgroundColor(mTManager.colorTitleBG());
		weekTitle.setOrientation(LinearLayout.HORIZONTAL);
		int dp5 = dp2px(context, 5);
		weekTitle.setPadding(0, dp5, 0, dp5);

		LayoutParams weekTitleTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 on every label splits the row's spare width evenly among the weekday labels.
		weekTitleTvParams.weight = 1;
		for (int i = 0; i < mLManager.titleWeek().length; ++i) {
			TextView weekTv = new TextView(context);
			weekTv.setText(mLManager.titleWeek()[i]);
			weekTv.setGravity(Gravity.CENTER);
			weekTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			weekTv.setTextColor(mTManager.colorWeekendTitle());
			weekTitle.addView(weekTv, weekTitleTvParams);
		}
		this.addView(weekTitle, params);

		monthView = new MonthView(context);
		this.addView(monthView, params);
	}

	public interface OnDatePickedListener {
		/**
		 * called when select a date
		 * 
		 * @param date
		 *            the picked date
		 */
		public void onDatePicked(String date);
	}

	public interface OnDateChangeListener {
		/**
		 * called when user selects a month
		 * 
		 * @param year
		 * @param month
		 */
		public void onMonthChange(int year, int month);
	}

	/**
	 * 刷新日历
	 */
	public void refresh() {
		this.invalidate();
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel; density 2.75 and 5dp give
		// 13.75 + 0.5 = 14.25, so 14.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * 设置日期选中的回调
	 * 
	 * @param listener
	 *            OnDatePickedListener
	 */
	public void setOnDatePickedListener(DatePicker.OnDatePickedListener listener) {
		// Stored on the MonthView; this class keeps no listener itself.
		monthView.setOnDatePickedListener(listener);
	}

	public void setOnDateChangeListener(DatePicker.OnDateChangeListener listener) {
		monthView.setOnDateChangeListener(listener);
	}

	public void smoothScrollToNextMoth() {
		monthView.smoothScrollToNextMoth();
	}

	public void smoothScrollToPreMoth() {
		monthView.smoothScrollToPreMoth();
	}

	public void setDate(int year, int month) {

		// check month's range
		if (month < 1) {
			month = 1;
		}
		if (month > 12) {
			month = 12;
		}
		
		monthView.setDate(year, month);
	}

	/**
	 * 是否绘制上个月和下个月的日期
	 * 
	 * @param draw
	 *            true to display days of last month and next month
	 */
	public void setDrawPreAndNextMonth(boolean draw) {
		monthView.setDrawPreAndNextMonth(draw);
	}

	/**
	 * 设置MonthView的平滑滚动
	 * 
	 * @param enableSmoothScroll
	 * @param setToSelectedDateImmediately
	 */
	public void setEnableSmoothScroll(boolean enableSmoothScroll, boolean setToSelectedDateImmediately) {
		monthView.setEnableSmoothScroll(enableSmoothScroll, setToSelectedDateImmediately);
	}
}
