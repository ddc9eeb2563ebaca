/*
 * Resumes a paused marquee by starting the text view's scroller from its paused x offset.
 */
package com.tencent.vpn.ui;

class MarqueeScrollRunnable implements Runnable {
    final NewMarqueeTextView textView;
    final int moveX;
    final int duration;

    MarqueeScrollRunnable(NewMarqueeTextView owner, int localX, int localDuration) {
        textView = owner;
        moveX = localX;
        duration = localDuration;
    }

    @Override
    public void run() {
        // Scroller durations are in milliseconds; for example, starting at mXPaused 40 with moveX
        // 200, the scroll ends at x 240.
        textView.mScroller.startScroll(
                textView.mXPaused,  //X轴开始滑动的点
                0,                      //Y轴开始滑动的点
                moveX,               //X轴移动的距离
                0,                      //Y轴移动的距离
                duration           //移动的时间
        );
        textView.invalidate();
        // The paused flag is cleared only after the scroll has been started and a redraw
        // requested.
        textView.mPaused = false;
    }
}
