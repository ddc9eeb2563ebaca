/*
 * Close-button listener for the keep-alive overlay that hides it only on a double tap: two taps
 * within DURATION milliseconds, timed through the view's mHits array.
 */
package com.tencent.mocmna.base.floatingwindow.ui;

import android.os.SystemClock;
import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

class KeepAliveCloseListener implements View.OnClickListener {

    final KeepAliveFloatingView floatingView;

    KeepAliveCloseListener(KeepAliveFloatingView target) {
        floatingView = target;
    }

    @Override
    public void onClick(View v) {
        //数组向左移位操作
        System.arraycopy(floatingView.mHits, 1, floatingView.mHits, 0, floatingView.mHits.length - 1);
        //获得当前系统已经启动的时间
        floatingView.mHits[floatingView.mHits.length - 1] = SystemClock.uptimeMillis();
        //判断是否有效
        if (floatingView.mHits[0] >= (SystemClock.uptimeMillis() - KeepAliveFloatingView.DURATION)) {
            // With taps at 5000 and 5600 ms, 5000 >= 4600, so the overlay closes; a fresh array
            // stops these taps from counting toward the next close.
            floatingView.mHits = new long[KeepAliveFloatingView.COUNTS];
            floatingView.hide();
            MnaReportHelper.reportClickEventWithName("keep_alive_close_floatingwindow", "-1000");
        }
    }

}
