/*
 * Forwards each observed TraceRecorder to the fragment's handleTraceData and drops null updates.
 * The cast in onChanged throws ClassCastException if any other type is posted.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class TraceProgressObserver  implements Observer {
    final TraceFragment fragment;

    TraceProgressObserver(TraceFragment frg) {
        fragment = frg;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        handleTraceProgress((TraceRecorder) o);
    }

    public void handleTraceProgress(@Nullable TraceRecorder traceRecorder) {
        if (traceRecorder == null) {
            return;
        }
        fragment.handleTraceData(traceRecorder);
    }
}
