/*
 * Pull-to-refresh scroll view that allows the pull gesture only when the inner scroll view is at
 * its very top, and ignores children's requests to stop touch interception.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class HomePullToRefreshScrollView extends PullToRefreshScrollView {

    public HomePullToRefreshScrollView(Context context) {
        super(context);
    }

    public HomePullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePullToRefreshScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public HomePullToRefreshScrollView(Context context, PullToRefreshBase.Mode mode,
                                       PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /**
     * 处于顶部的判断
     */
    @Override
    protected boolean isReadyForPullStart() {
        // Only a scroll offset of exactly zero counts as the top; any scrolled position blocks the
        // pull.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void addView(View child) {
        // Each child added through this overload also runs the base class's finish-inflate step
        // right after it is attached.
        super.addView(child);
        super.onFinishInflate();
    }

    /**
     * Left empty, so nested views cannot stop this view from intercepting touch events.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }
}
