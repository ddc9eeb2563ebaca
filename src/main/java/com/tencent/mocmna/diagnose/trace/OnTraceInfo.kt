/*
 * Wraps one raw trace hop, marking private IPs Invalid and grading the hop delay against intranet
 * or extranet levels.
 */
package com.tencent.mocmna.diagnose.trace

data class OnTraceInfo constructor(val rawOnTraceInfo: TraceEvent.OnTrace) {
    val isRouteComplete: Boolean
        get() {
            return rawOnTraceInfo.isDelayValid
        }

    var state: TraceLocation = if (TraceHostStore.isPrivateIp(rawOnTraceInfo.ip)) {
        TraceLocation.Invalid
    } else {
        TraceLocation.Unknown
    }

    /**
     * Computed once at construction from the initial state, which must be declared above this;
     * later changes to state do not regrade it.
     */
    val hopInfo: DelayLevel = let {
        if (state is TraceLocation.Invalid) {
            TraceHostStore.delayLevels.findIntranetLevel(rawOnTraceInfo.delayMills)
        } else {
            TraceHostStore.delayLevels.findExtranetLevel(rawOnTraceInfo.delayMills)
        }
    }

}
