/*
 * Pushes the view model's endpoint name list into the drop-down adapter and, the first time a
 * non-empty list arrives, prefills the trace input with its first entry.
 */
package com.tencent.mocmna.diagnose.trace;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

class IpListObserver implements Observer<List<String>> {
    final TraceFragment fragment;

    IpListObserver(TraceFragment traceFragment) {
        fragment = traceFragment;
    }

    @Override
    public void onChanged(@Nullable List<String> ipList) {
        updateIpList(ipList);
    }

    public void updateIpList(@Nullable List<String> ipList) {
        if (ipList == null) return;

        // ipInitialized stays true afterwards, so later list updates never overwrite what the user
        // has typed.
        if (!fragment.ipInitialized && !ipList.isEmpty()) {
            fragment.ipEditText.setText(ipList.get(0));
            fragment.ipInitialized = true;
        }

        fragment.ipAdapter.setItems(ipList);
    }
}
