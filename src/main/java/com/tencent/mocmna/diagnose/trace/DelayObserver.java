/*
 * Forwards each per-address ping delay from the view model's LiveData into the fragment's bar
 * chart, ignoring null results and results without an address.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

class DelayObserver implements Observer<PingDelayResult> {
    final TraceFragment fragment;

    DelayObserver(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onChanged(@Nullable PingDelayResult pingDelayResult) {
        addDelayItem(pingDelayResult);
    }

    public void addDelayItem(@Nullable PingDelayResult delayResult) {
        // A missing or empty address leaves the chart unchanged, since there is no key for the
        // delay.
        if (delayResult == null
                || TextUtils.isEmpty(delayResult.getIp())) {
            return;
        }
        fragment.barChart.addDelay(delayResult.getIp(), delayResult.getDelayMills());
    }
}
