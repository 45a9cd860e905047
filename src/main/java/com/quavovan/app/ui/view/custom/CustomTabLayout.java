/*
 * setTitles rebuilds the children, one TextView per title, each with a click listener bound to its
 * index, and then restyles them. Taps go through selectTab, which changes currentTab, restyles and
 * notifies the listener. updateTabs applies the selected and unselected colour and weight by
 * comparing each child's index with currentTab.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavovan.app.R;

/**
 * A row of equally wide text tabs, one per title; the selected tab is bold and red. Tapping
 * another tab selects it and reports onTabSelect, tapping the selected one reports
 * onTabReselect. New titles keep the selected position when it still exists.
 */
public class CustomTabLayout extends LinearLayout {

    /**
     * Index of the selected tab; it is kept across setTitles unless it falls outside the new list.
     */
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        // Example: tab 3 was selected and only two titles come, so tab 0 becomes selected, without
        // a callback.
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Padding in raw pixels, not scaled by density.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void selectTab(int position) {
        // A tap on the selected tab changes nothing and only reports the reselect.
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        currentTab = position;
        // Styles change before the listener runs, so the listener sees the new tab shown.
        updateTabs();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView, since setTitles is the only place that adds children.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(getResources().getColor(selected ? R.color.red_FF4258 : R.color.gray_666666));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
