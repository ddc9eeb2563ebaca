/*
 * Runnable form of the scroll-to-top action, so QueryActivity can post it to a queue instead of
 * running it from a click.
 */
package com.tencent.mocmna.activity;

import android.widget.ScrollView;

class ScrollToTopTask implements Runnable {
    final QueryActivity activity;
    final ScrollView scrollView;

    ScrollToTopTask(QueryActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
