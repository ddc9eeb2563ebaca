package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * One-line text that scrolls from the right edge to past its left end and starts again, until
 * stopScroll(). The scroll resumes from mXPaused through MarqueeScrollRunnable.
 */
public class NewMarqueeTextView extends AppCompatTextView {
    /** Pixels per second of the scroll. */
    private static final int SPEED = 60;

    Scroller mScroller;
    int mXPaused = 0;
    boolean mPaused = true;

    public NewMarqueeTextView(Context context) {
        this(context, null);
    }

    public NewMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(null);
    }

    /** Starts scrolling from the right edge. */
    public void startScroll() {
        mXPaused = -1 * getWidth();
        mPaused = true;
        resumeScroll();
    }

    public void resumeScroll() {
        if (!mPaused) {
            return;
        }
        setHorizontallyScrolling(true);
        if (mScroller == null) {
            mScroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }
        int distance = calculateScrollingLen() - mXPaused;
        int duration = Math.max(1, distance * 1000 / SPEED);
        post(new MarqueeScrollRunnable(this, distance, duration));
    }

    /** Stops and shows the text at its start. */
    public void stopScroll() {
        if (mScroller == null) {
            return;
        }
        mPaused = true;
        mScroller.startScroll(0, 0, 0, 0, 0);
    }

    private int calculateScrollingLen() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        getPaint().getTextBounds(text.toString(), 0, text.length(), rect);
        return rect.width();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller == null || mPaused) {
            return;
        }
        if (mScroller.isFinished()) {
            // Once past the left end, start again from the right edge.
            startScroll();
        }
    }
}
