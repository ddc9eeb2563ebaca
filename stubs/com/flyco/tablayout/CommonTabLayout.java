// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), which no served registry has;
// written from this app's callers. A row of equally wide tabs, each with a title and an icon above
// it, reporting taps to an OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {
    private final TabRow row;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new TabRow(context, false, true);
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

    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        List<String> titles = new ArrayList<>();
        int[] selected = new int[tabs.size()];
        int[] unselected = new int[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            titles.add(tabs.get(i).getTabTitle());
            selected[i] = tabs.get(i).getTabSelectedIcon();
            unselected[i] = tabs.get(i).getTabUnselectedIcon();
        }
        row.setTabs(titles, selected, unselected);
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
