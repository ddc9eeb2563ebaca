/*
 * Handles taps on traceroute table rows: for a completed hop, its IP is offered to the fragment as
 * a ping address, while timed-out hops and other item types are ignored.
 */
package com.tencent.mocmna.diagnose.trace;

import com.tencent.mocmna.diagnose.trace.ui.TableItem;
import com.tencent.mocmna.diagnose.trace.ui.TableItemClickListener;

import org.jetbrains.annotations.NotNull;

class TraceRowClickListener implements TableItemClickListener {
    final TraceFragment fragment;

    TraceRowClickListener(TraceFragment traceFragment) {
        this.fragment = traceFragment;
    }

    @Override
    public void onItemClick(@NotNull TableItem item) {
        if (!(item instanceof TraceFragment.TraceRowItem)) return;

        TraceFragment.TraceRowItem tableItem = (TraceFragment.TraceRowItem) item;
        // Timed-out rows have blank IP cells, so there is no address to add.
        if (tableItem.hop.isRouteComplete()) {
            fragment.addPingAddress(tableItem.hop.getRawOnTraceInfo().getIp());
        }
    }
}
