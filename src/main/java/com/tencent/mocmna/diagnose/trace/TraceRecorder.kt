/*
 * Collects hop events in arrival order and, on endTrace, wraps them with the end event into a
 * TraceResult.
 */
package com.tencent.mocmna.diagnose.trace

class TraceRecorder {
    private val traceEvents: MutableList<OnTraceInfo> = mutableListOf()

    fun addTraceEvent(rawOnTraceInfo: TraceEvent.OnTrace) {
        traceEvents.add(OnTraceInfo(rawOnTraceInfo))
    }

    /**
     * This is a read-only view of the same list, so it keeps growing as events are added.
     */
    val traceEventList: List<OnTraceInfo> = traceEvents

    var traceEnd: TraceResult? = null

    fun endTrace(rawTraceEndInfo: TraceEvent.TraceEnd) {
        assert(traceEnd == null)
        traceEnd = TraceResult(rawTraceEndInfo, traceEventList)
    }
}
