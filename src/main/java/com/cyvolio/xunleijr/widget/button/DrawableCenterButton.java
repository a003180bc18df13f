/*
 * Draws a button whose left compound drawable and text are centered together as one block. The
 * constructors only pass through to Button, and all the work happens in onDraw before the normal
 * drawing.
 */
package com.cyvolio.xunleijr.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableCenterButton extends Button 
{
	public DrawableCenterButton(Context context) 
	{
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) 
		{
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) 
			{
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				int drawableWidth = 0;
				drawableWidth = drawableLeft.getIntrinsicWidth();
				float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// Right padding absorbs all the slack so drawable and text pack flush left, then
				// the canvas shifts by half of it; width 200, text 80, drawable 24 and padding 8
				// give body 112, padding 88, shift 44.
				setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
				// 将左侧图标和文字整体移到中间
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
