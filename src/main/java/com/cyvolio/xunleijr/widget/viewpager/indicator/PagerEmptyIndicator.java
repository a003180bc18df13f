/*
 * Draws a row of hollow circles, one per page, with a filled-colour circle over the current page
 * that slides toward the next page as the pager scrolls. Circle colours come from layout
 * attributes, and the radius from a dimension resource. onSizeChanged places the row in the middle
 * of the view, onPageScrolled stores the position and offset, and onDraw reads those values to
 * place the circles.
 */
package com.cyvolio.xunleijr.widget.viewpager.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvolio.xunleijr.R;

public class PagerEmptyIndicator extends View {

	/**
	 * Circle radius in pixels, taken from a dimension resource in initPaint. Centres of
	 * neighbouring circles are space times this value apart.
	 */
	private int RADIUS = 10;
	private int space = 5;
	private int roundColor;// 选中圆圈颜色
	private int roundHollowColor;// 未选中圆圈颜色

	private Paint mBgPaint;
	private Paint mPaint;

	private int mCount = 3;
	private int mPosition;
	private float mOffset;
	private int startX;
	private int startY;

	private RectF oval;

	public PagerEmptyIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		oval = new RectF();

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);

		roundColor = mTypedArray.getColor(R.styleable.PagerIndicator_roundColor, Color.WHITE); // 圆圈颜色为白色
		roundHollowColor = mTypedArray.getColor(R.styleable.PagerIndicator_roundHollowColor, Color.GRAY);// 默认灰色

		mTypedArray.recycle();

		initPaint(context);
	}

	public PagerEmptyIndicator(Context context) {
		this(context, null);
	}

	private void initPaint(Context mContext) {
		mBgPaint = new Paint();
		mBgPaint.setColor(Color.GRAY);
		mBgPaint.setColor(roundHollowColor);
		mBgPaint.setAntiAlias(true); // 抗锯齿
		mBgPaint.setStrokeWidth(3);
		mBgPaint.setStyle(Paint.Style.STROKE);

		mPaint = new Paint();
		mPaint.setColor(roundColor);
		mPaint.setAntiAlias(true); // 抗锯齿
		mPaint.setStrokeWidth(3);
		mPaint.setStyle(Paint.Style.STROKE);
		RADIUS = mContext.getResources().getDimensionPixelOffset(R.dimen.radius_banner_indicator);

	}

	public int getCount() {
		return mCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < mCount; i++) {
			canvas.drawCircle(startX + i * space * RADIUS, startY, RADIUS, mBgPaint);
		}

		// On the last page the offset is ignored, so the selected circle stays on the last hollow
		// circle instead of sliding past it.
		if (mPosition < mCount - 1) {
			canvas.drawCircle(startX + (mPosition + mOffset) * space * RADIUS, startY, RADIUS, mPaint);
		} else {
			canvas.drawCircle(startX + (mPosition) * space * RADIUS, startY, RADIUS, mPaint);
		}
	}

	/**
	 * Stores the scroll state and asks for a redraw, so onDraw shows the new position.
	 */
	public void onPageScrolled(int position, float positionOffset) {
		mPosition = position;
		mOffset = positionOffset;
		invalidate();
	}

	/**
	 * Centres the row using the count held at this call. With RADIUS 10, space 5, three circles
	 * and width 200, startX is (200 - 100) / 2 = 50, which puts the centres at 50, 100 and 150.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 使整排圆圈水平居中、垂直居中
		startX = (w - space * RADIUS * (mCount - 1)) / 2;
		startY = h / 2;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

}
