// Part of the FlycoTabLayout stand-in (com.flyco.tablayout), written from this app's callers: the row
// of tab views that CommonTabLayout, SlidingTabLayout and SegmentTabLayout show. Each tab is a
// FrameLayout holding its title and a message dot.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class TabRow extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** Segments: the current tab is filled with the indicator colour instead of underlined. */
    private final boolean segmented;
    /** Tabs share the width equally unless a tab width is set; otherwise they wrap their titles. */
    private final boolean equalWidth;

    int current;
    int textSelectColor = Color.WHITE;
    int textUnselectColor = 0xAAFFFFFF;
    int indicatorColor = Color.WHITE;
    float textSizeSp = 14;
    float tabWidthDp;
    float tabPaddingDp = 20;
    OnTabClick onTabClick;
    private int[] selectedIcons;
    private int[] unselectedIcons;

    TabRow(Context context, boolean segmented, boolean equalWidth) {
        super(context);
        this.segmented = segmented;
        this.equalWidth = equalWidth;
        density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setTabs(List<? extends CharSequence> titles, int[] selectedIcons, int[] unselectedIcons) {
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setText(titles.get(i));
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(Color.RED);
            dot.setBackground(oval);
            dot.setVisibility(GONE);
            int dotSize = (int) (6 * density);
            tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClick != null) {
                        onTabClick.onTabClick(position);
                    }
                }
            });
            addView(tab);
        }
        relayout();
        restyle();
    }

    TextView titleAt(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    void hideMsg(int position) {
        if (position >= 0 && position < getChildCount()) {
            ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(GONE);
        }
    }

    void select(int position) {
        current = position;
        restyle();
    }

    /** Applies tab width and padding to every tab. */
    void relayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            LayoutParams lp;
            if (tabWidthDp > 0) {
                lp = new LayoutParams((int) (tabWidthDp * density), LayoutParams.MATCH_PARENT);
            } else if (equalWidth) {
                lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            tab.setLayoutParams(lp);
            int padding = (int) (tabPaddingDp * density);
            tab.setPadding(padding, 0, padding, 0);
        }
    }

    /** Applies text size, colours, icons and the segment background to every tab. */
    void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == current;
            TextView title = titleAt(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            if (selectedIcons != null) {
                int icon = selected ? selectedIcons[i] : unselectedIcons[i];
                title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
            if (segmented) {
                tab.setBackground(selected ? new ColorDrawable(indicatorColor) : null);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (segmented || current < 0 || current >= getChildCount()) {
            return;
        }
        // Underline of the current tab.
        View tab = getChildAt(current);
        paint.setColor(indicatorColor);
        float height = 2 * density;
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), paint);
    }
}
