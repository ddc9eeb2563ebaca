/*
 * Routes taps on the trace button to the fragment, which starts or cancels a traceroute.
 */
package com.tencent.mocmna.diagnose.trace;

import android.view.View;

class TraceClickListener implements View.OnClickListener {
    final TraceFragment fragment;

    TraceClickListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onTraceButtonClick();
    }
}
