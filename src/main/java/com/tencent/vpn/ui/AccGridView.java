/*
 * A GridView that raises a public flag during measuring and clears it at layout.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AccGridView extends GridView {
    public boolean mIsOnMeasure;
    public AccGridView(Context context) {
        super(context);
    }

    public AccGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super.onMeasure, so code the grid runs while measuring, such as adapter
        // getView calls, reads true.
        mIsOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
            int b) {
        // Cleared only here, so it stays true until the next layout.
        mIsOnMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
