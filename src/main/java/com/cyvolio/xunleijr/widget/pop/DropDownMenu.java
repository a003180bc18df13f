/*
 * Builds a dropdown filter menu in code: a row of tabs, a thin line, and a content area that fills
 * the remaining height. The content area is a FrameLayout that stacks the caller's content view, a
 * dimming mask and a host for the popup views, in that order. setDropDownMenu must run before the
 * menu works: it creates one tab per text and adds the popup views in the same order, so tab i
 * opens popup child i. currentTabPosition is the state shared by switchMenu, closeMenu, setTabText
 * and isShowing.
 */
package com.cyvolio.xunleijr.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，下面是内容区；点标签在内容区上方展开对应的筛选视图。
 * <p/>
 * Built in code; takes no XML children. Tabs and popup views are paired by index.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_TEXT_SELECTED = 0xFF3F8EF7;
    private static final int COLOR_LINE = 0xFFE5E5E5;
    private static final int COLOR_MASK = 0x88000000;

    /**
     * Holds the tabs with dividers between them, so child indices here do not match tab positions.
     * The tabs list keeps the tabs by position.
     */
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Covers the content while a popup is open. A tap on the mask closes the menu.
     */
    private final View maskView;
    /**
     * Child i is the popup for tab i. The frame itself is visible only while a tab is open.
     */
    private final FrameLayout popupMenuViews;
    private final List<TextView> tabs = new ArrayList<>();
    /** Index of the open tab, -1 when closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp tall. The underline below it is at least 1px.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));

        View underLine = new View(context);
        underLine.setBackgroundColor(COLOR_LINE);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 gives the container all the height left under the tab row and the
        // line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        maskView = new View(context);
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * @param tabTexts    one tab per text
     * @param popupViews  the view each tab opens, same order as tabTexts
     * @param contentView fills the area under the tabs
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tabs and popups are matched by index, so different counts would leave a tab without a
        // popup child.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts and popupViews must have the same size");
        }
        float density = getResources().getDisplayMetrics().density;
        // Clearing first makes a second call replace the old tabs rather than add to them.
        tabMenuView.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            // Dividers go before every tab except the first. Three tabs give five children: tab,
            // divider, tab, divider, tab.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(COLOR_LINE);
                LayoutParams lp = new LayoutParams(Math.max(1, (int) density), LayoutParams.MATCH_PARENT);
                // The 12dp top and bottom margins make each divider shorter than the row.
                lp.topMargin = lp.bottomMargin = (int) (12 * density);
                tabMenuView.addView(divider, lp);
            }
            // A final copy of the index for the click listener, so each tab switches to its own
            // position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(COLOR_TEXT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }

        containerView.removeAllViews();
        // A view can have only one parent, and Android's addView throws if it already has one.
        // Detaching first lets views be reused from a layout or from an earlier call.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The order of addView sets the stacking: content at the bottom, then the mask, then the
        // popup host on top.
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews.removeAllViews();
        for (View popupView : popupViews) {
            if (popupView.getParent() instanceof ViewGroup) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            // Every popup starts hidden and is shown only by switchMenu.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // WRAP_CONTENT makes the popup host only as tall as the open popup, so the mask stays
        // visible below it.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Marks the menu as closed, since the old tab indices no longer apply.
        currentTabPosition = -1;
    }

    /**
     * Sets the text of the open tab; does nothing while the menu is closed.
     */
    public void setTabText(String text) {
        // Without an open tab there is no index to write to.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            // Undoes what switchMenu set: the tab colour, the popup child, the popup host and the
            // mask.
            tabs.get(currentTabPosition).setTextColor(COLOR_TEXT);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Tapping the open tab closes the menu; tapping another tab opens its view instead.
     */
    private void switchMenu(int position) {
        // Tapping the open tab a second time toggles the menu closed.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // Recolours every tab and shows only the chosen popup child. Switching straight from one
        // tab to another therefore hides the previous popup without calling closeMenu.
        for (int i = 0; i < tabs.size(); i++) {
            boolean open = i == position;
            tabs.get(i).setTextColor(open ? COLOR_TEXT_SELECTED : COLOR_TEXT);
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }
}
