// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which no served registry has;
// written from this app's callers. A horizontally scrolling row of tabs, titled from a ViewPager's
// page titles and kept in step with it; its first child is the row that holds the tab views.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView {
    private final TabRow row;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new TabRow(context, false, false);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.onTabClick = new TabRow.OnTabClick() {
            @Override
            public void onTabClick(int position) {
                setCurrentTab(position);
            }
        };
    }

    /** One tab per page of the pager's adapter (set the adapter first). */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title);
        }
        row.current = viewPager.getCurrentItem();
        row.setTabs(titles, null, null);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                row.select(position);
                scrollToTab(position);
            }
        });
    }

    private void scrollToTab(int position) {
        if (position >= 0 && position < row.getChildCount()) {
            smoothScrollTo(row.getChildAt(position).getLeft(), 0);
        }
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else {
            row.select(position);
        }
    }

    public int getCurrentTab() {
        return row.current;
    }

    public int getTabCount() {
        return row.getChildCount();
    }

    /** Width of each tab in dp. */
    public void setTabWidth(float tabWidthDp) {
        row.tabWidthDp = tabWidthDp;
        row.relayout();
    }

    /** Left and right padding of each tab in dp. */
    public void setTabPadding(float tabPaddingDp) {
        row.tabPaddingDp = tabPaddingDp;
        row.relayout();
    }

    /** Title size in sp. */
    public void setTextsize(float textSizeSp) {
        row.textSizeSp = textSizeSp;
        row.restyle();
    }

    public int getTextSelectColor() {
        return row.textSelectColor;
    }

    public void setTextSelectColor(int color) {
        row.textSelectColor = color;
        row.restyle();
    }

    public int getIndicatorColor() {
        return row.indicatorColor;
    }

    public void setIndicatorColor(int color) {
        row.indicatorColor = color;
        row.restyle();
    }

    /** Hides the message dot of this tab. */
    public void hideMsg(int position) {
        row.hideMsg(position);
    }
}
