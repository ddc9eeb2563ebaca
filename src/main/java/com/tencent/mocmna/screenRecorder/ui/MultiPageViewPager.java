package com.tencent.mocmna.screenRecorder.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that shows its neighbour pages beside the current one (with clipChildren off on the
 * parent and a page narrower than the screen).
 */
public class MultiPageViewPager extends ViewPager {

    public MultiPageViewPager(Context context) {
        super(context);
        setClipChildren(false);
    }

    public MultiPageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
