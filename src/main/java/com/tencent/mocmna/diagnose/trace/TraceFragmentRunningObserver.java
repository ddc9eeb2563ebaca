/*
 * Observes a running flag and relabels the fragment's trace button: "Stop" while the flag counts
 * as true, "TraceRoute" otherwise, including when it is null.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class TraceFragmentRunningObserver implements Observer {
    final TraceFragment fragment;


    TraceFragmentRunningObserver(TraceFragment frg) {
        fragment = frg;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateButtonText((Boolean) o);
    }

    public void updateButtonText(@Nullable Boolean running) {

        // The fragment's isTrueValue decides truth, so a null flag reaches it as is and is never
        // unboxed here.
        if(fragment.isTrueValue(running))
        {
            fragment.traceButton.setText("Stop");
        }
        else {
            fragment.traceButton.setText("TraceRoute");
        }
    }
}
