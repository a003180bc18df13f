/*
 * A compound header view: the constructor reads the titlebar styleable attributes, inflates
 * view_titlebar into itself, and then sets the visibility and text of a back icon, a title, a
 * confirm label and a search icon. After construction, callers attach click handlers and can
 * change the title.
 */
package com.cyvolio.xunleijr.widget.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;

public class TitleBar extends LinearLayout {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOK;
    private ImageView ivSearch;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 属性顺序: 显示确定, 显示搜索, 显示返回, 确定文字, 搜索图标, 标题
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.titlebar);
        // Defaults when an attribute is absent: confirm label shown, search icon hidden, back icon
        // shown.
        Boolean showOK = typedArray.getBoolean(R.styleable.titlebar_showOK, true);
        Boolean showSearch = typedArray.getBoolean(R.styleable.titlebar_showSearch, false);
        Boolean showBack = typedArray.getBoolean(R.styleable.titlebar_showBack, true);
        // getString returns null for an unset okText or titleText, and setText(null) then shows an
        // empty label.
        String OKText = typedArray.getString(R.styleable.titlebar_okText);
        Drawable searchIcon = typedArray.getDrawable(R.styleable.titlebar_searchIcon);
        String title = typedArray.getString(R.styleable.titlebar_titleText);
        // Every attribute value has been copied out above, so the array can be recycled before
        // inflation.
        typedArray.recycle();

        // With attachToRoot true, the layout's views become children of this LinearLayout, and the
        // returned view is this bar itself.
        View parent = LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        ivBack = (ImageView) parent.findViewById(R.id.ivBack);
        // The search icon field is bound to the view whose id is ivOk.
        ivSearch = (ImageView) parent.findViewById(R.id.ivOk);
        tvTitle = (TextView) parent.findViewById(R.id.tvTitle);
        tvOK = (TextView) parent.findViewById(R.id.tvOK);


        tvOK.setVisibility(showOK ? View.VISIBLE : View.GONE);
        if (showSearch) {
            ivSearch.setVisibility(View.VISIBLE);
            // Without a searchIcon attribute, the image set in the layout file is kept.
            if (searchIcon != null) {
                ivSearch.setImageDrawable(searchIcon);
            }
        } else {
            ivSearch.setVisibility(View.GONE);
        }
        ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);

        tvTitle.setText(title);
        tvOK.setText(OKText);
    }

    public TextView getOKTextView() {
        return tvOK;
    }

    public void setBackOnClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * One listener serves both the confirm label and the search icon, so tapping either one runs
     * the same handler.
     */
    public void setOKOnClickListener(OnClickListener listener) {
        tvOK.setOnClickListener(listener);
        ivSearch.setOnClickListener(listener);
    }

    public void setTitleBarText(String title) {
        tvTitle.setText(title);
    }

}
