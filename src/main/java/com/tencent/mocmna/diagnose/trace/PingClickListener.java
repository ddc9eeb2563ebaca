/*
 * Routes taps on the ping button to the fragment, which starts or stops pinging.
 */
package com.tencent.mocmna.diagnose.trace;

import android.view.View;

class PingClickListener implements View.OnClickListener {
    final TraceFragment fragment;

    PingClickListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPingButtonClick();
    }
}
