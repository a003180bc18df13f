/*
 * A plain View subclass with the two standard constructors, so it can be built in code or inflated
 * from layout XML.
 */
package com.cyvolio.tool.utils.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View{

	public StatusBarView(Context context) {
		super(context);
	}
	public StatusBarView(Context context,AttributeSet attrs){
		super(context,attrs);
	}

}
