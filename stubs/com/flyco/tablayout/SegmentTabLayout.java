// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout), which no served registry has;
// written from this app's callers. A segmented control: equally wide text tabs, the current one
// filled with the indicator colour, reporting taps to an OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SegmentTabLayout extends FrameLayout {
    private final TabRow row;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new TabRow(context, true, true);
        row.textUnselectColor = row.indicatorColor = 0xFF3F8DEB;
        row.tabPaddingDp = 0;
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.onTabClick = new TabRow.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                if (position == row.current) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    row.select(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        };
    }

    /** One segment per title; the current tab (which may be set before) is kept. */
    public void setTabData(String[] titles) {
        row.setTabs(Arrays.asList(titles), null, null);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Makes this tab current without calling the listener. */
    public void setCurrentTab(int position) {
        row.select(position);
    }

    public int getCurrentTab() {
        return row.current;
    }
}
