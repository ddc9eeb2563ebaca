/*
 * Routes taps on a ping address slot to the fragment's onIpSelected, passing the tapped view.
 */
package com.tencent.mocmna.diagnose.trace;

import android.view.View;

class IpTextClickListener implements View.OnClickListener {
    final TraceFragment fragment;

    IpTextClickListener(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onIpSelected(v);
    }
}
