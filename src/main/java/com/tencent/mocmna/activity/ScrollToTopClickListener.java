/*
 * Click handler on QueryActivity that scrolls the given ScrollView to its top with
 * fullScroll(FOCUS_UP).
 */
package com.tencent.mocmna.activity;

import android.view.View;
import android.widget.ScrollView;

class ScrollToTopClickListener implements View.OnClickListener {
    final QueryActivity activity;
    final ScrollView scrollView;

    ScrollToTopClickListener(QueryActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
