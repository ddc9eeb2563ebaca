/*
 * Forwards each observed OnTraceInfo to the fragment's addTraceHop, one hop per update, and
 * ignores null values. Any other type fails at the cast in onChanged.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class TraceResultObserver  implements Observer {
    final TraceFragment fragment;

    TraceResultObserver(TraceFragment frg) {
        fragment = frg;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        handleTraceResult((OnTraceInfo) o);
    }

    public void handleTraceResult(@Nullable OnTraceInfo traceInfoItem) {
        if (traceInfoItem == null) {
            return;
        }
        fragment.addTraceHop(traceInfoItem);
    }
}
