/*
 * Stand-in for the YPK tab layout library (not served by Maven Central): a row of text tabs; a tap
 * selects the tab and reports its position to the listeners.
 */
package com.ypk.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypk.library.interfac.OnTabClickListener;

import java.util.ArrayList;
import java.util.List;

/** A horizontal LinearLayout with one TextView per tab; the first tab starts selected. */
public class YPKTabLayoutViewJava extends LinearLayout {
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int SELECTED_BACK = Color.parseColor("#6c75ff");
    private static final int NORMAL_TEXT = Color.parseColor("#333333");
    private static final int NORMAL_BACK = Color.parseColor("#e8e9f5");

    private final List<OnTabClickListener> listeners = new ArrayList<>();

    public YPKTabLayoutViewJava(Context context) {
        this(context, null);
    }

    public YPKTabLayoutViewJava(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with one per text. */
    public void setTabTextList(List<String> texts) {
        removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    for (OnTabClickListener listener : listeners) {
                        listener.tabSelectedListener(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    public void addTabSelectedListener(OnTabClickListener listener) {
        listeners.add(listener);
    }

    /** Shows the tab at position as selected and the others as not. */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_TEXT : NORMAL_TEXT);
            tab.setBackgroundColor(i == position ? SELECTED_BACK : NORMAL_BACK);
        }
    }
}
