/*
 * A LinearLayout that shows a list's empty, error or loading placeholder: an image, a progress
 * bar, a message and an optional underlined go-to link with trailing text. The constructor reads
 * images and texts from the list_empty attributes, fills gaps with resource or literal defaults,
 * inflates view_empty into itself and shows the empty image and text. setEmptyViewStyle then swaps
 * image, spinner and message among the three states. setGoToViewVisible shows the link pair only
 * when hasGoTo was set in XML.
 */
package com.cyvolio.xunleijr.widget.listemptyview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.xunleijr.R;

public class EmptyView extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView ivEmpty;
    private TextView tvEmpty, tvGoTo, tvGoToAttach;

    private Drawable iv_error;
    private Drawable iv_empty;
    private String tv_loading;
    private String tv_error;
    private String tv_empty;
    private String tv_goto;
    /**
     * Fixed at construction from the hasGoTo attribute and changed by no method here, so it
     * decides for the view's lifetime whether the link can appear.
     */
    private boolean hasGoTo=false;
    private String tv_gotoattach;

    public static final  int  STYLE_EMPTY = 0;
    public static final  int  STYLE_ERROR= 1;
    public static final  int  STYLE_LOADING = 2;
    public EmptyView(Context context) {
        this(context, null);
    }

    /**
     * context.getDrawable, used for the default images, needs API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context , AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.list_empty);
        this.iv_error = typedArray.getDrawable(R.styleable.list_empty_errorImage);
        this.iv_empty = typedArray.getDrawable(R.styleable.list_empty_emptyImage);
        this.tv_loading = typedArray.getString(R.styleable.list_empty_loadingText);
        this.tv_error = typedArray.getString(R.styleable.list_empty_errorText);
        this.tv_empty = typedArray.getString(R.styleable.list_empty_emptyText);
        this.tv_goto = typedArray.getString(R.styleable.list_empty_goToText);
        this.hasGoTo=typedArray.getBoolean(R.styleable.list_empty_hasGoTo,false);
        this.tv_gotoattach = typedArray.getString(R.styleable.list_empty_goToAttachText);
        // Recycled only after the last read, once every value has been copied into a field.
        typedArray.recycle();

        // Both image slots fall back to the same mipmap when their attribute is absent.
        if (iv_error == null){
            iv_error = context.getDrawable(R.mipmap.empty);
        }
        if (iv_empty == null){
            iv_empty = context.getDrawable(R.mipmap.empty);
        }
        // TextUtils.isEmpty catches both a missing attribute (null) and an empty string, so either
        // one gets the default.
        if (TextUtils.isEmpty(tv_loading)){
            tv_loading = context.getString(R.string.list_view_empty_loading);
        }
        if (TextUtils.isEmpty(tv_error)){
            tv_error = context.getString(R.string.list_view_empty_error);
        }
        if (TextUtils.isEmpty(tv_empty)){
            tv_empty = context.getString(R.string.list_view_empty_empty);
        }
        if (TextUtils.isEmpty(tv_goto)){
            tv_goto = "去投资";
        }
        if (TextUtils.isEmpty(tv_gotoattach)){
            tv_gotoattach = ",开启我的第一笔收益";
        }
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its newly added children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        ivEmpty = (ImageView) inflate.findViewById(R.id.ivEmpty);
        tvEmpty = (TextView) inflate.findViewById(R.id.tvEmpty);
        tvGoTo = (TextView) inflate.findViewById(R.id.tvGoTo);
        tvGoToAttach = (TextView) inflate.findViewById(R.id.tvGoToAttach);

        ivEmpty.setImageDrawable(iv_empty);
        tvEmpty.setText(tv_empty);
        if (!hasGoTo){
            tvGoTo.setVisibility(GONE);
            tvGoToAttach.setVisibility(GONE);
        }else {
            tvGoToAttach.setText(tv_gotoattach);
            // setFlags replaces all paint flags with the underline flag, which drops
            // anti-aliasing, so the next line turns it back on.
            tvGoTo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvGoTo.getPaint().setAntiAlias(true);
            tvGoTo.setText(tv_goto);

        }
    }

    /**
     * Any value other than the three constants behaves like STYLE_EMPTY; for example, 5 shows
     * iv_empty and tv_empty.
     */
    public void  setEmptyViewStyle(int style){
        switch (style){
            case STYLE_EMPTY:
                setGoToViewVisible();
                ivEmpty.setImageDrawable(iv_empty);
                ivEmpty.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tvEmpty.setText(tv_empty);
                break;
            case STYLE_ERROR :
                // The go-to pair is made visible here and then hidden again below, so the error
                // state never shows the link, whatever hasGoTo is.
                setGoToViewVisible();
                ivEmpty.setImageDrawable(iv_error);
                ivEmpty.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tvGoTo.setVisibility(GONE);
                tvGoToAttach.setVisibility(GONE);
                tvEmpty.setText(tv_error);
                break;
            case STYLE_LOADING:
                // Loading hides the image and the link; a later STYLE_EMPTY brings them back
                // through setGoToViewVisible.
                tvGoTo.setVisibility(GONE);
                tvGoToAttach.setVisibility(GONE);
                ivEmpty.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                tvEmpty.setText(tv_loading);
                break;
            default:
                setGoToViewVisible();
                ivEmpty.setImageDrawable(iv_empty);
                ivEmpty.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tvEmpty.setText(tv_empty);
                break;

        }
    }

    /**
     * Only the link text gets the listener; the trailing text is not clickable through this
     * method.
     */
    public void setGoToClickListener( OnClickListener listener){
        tvGoTo.setOnClickListener(listener);
    }

    public void setGoToViewVisible(){
        if (!hasGoTo){
            tvGoTo.setVisibility(GONE);
            tvGoToAttach.setVisibility(GONE);
        }else{
            tvGoTo.setVisibility(VISIBLE);
            tvGoToAttach.setVisibility(VISIBLE);
        }
    }
}
