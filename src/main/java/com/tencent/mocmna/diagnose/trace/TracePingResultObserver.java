/*
 * Receives each finished ping summary from the view model: an address with full loss is reported
 * in a toast, and any other result is added to the bar chart.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.utils.network.PingResult;

class TracePingResultObserver implements Observer<PingResult> {
    final TraceFragment fragment;

    TracePingResultObserver(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onChanged(@Nullable PingResult pingResult) {
        onPingResult(pingResult);
    }

    public void onPingResult(@Nullable PingResult result) {
        if (result == null) return;

        // The loss rate is truncated first; e.g. 99.9 becomes 99 and is still charted.
        if ((int) result.lossRate == 100) {
            ToastUtil.showShort(fragment.getActivity(), "测试的地址" + result.addr + "不可达");
            return;
        }

        fragment.barChart.addDelayResult(result);
    }
}
