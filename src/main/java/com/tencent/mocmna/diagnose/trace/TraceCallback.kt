/*
 * Receives hops and the trace end from Pinger and creates the session on first use. Valid hops are
 * numbered and posted one by one, and at the end the result is recorded, all results are posted
 * and the trace is stopped.
 */
package com.tencent.mocmna.diagnose.trace

import unnamed.Logger
import unnamed.Pinger

class TraceCallback(private val viewModel: TracePingViewModel) : Pinger.PingListener2 {
    /**
     * Counts valid hops from 1 and is reset at trace end, so the same callback can serve the next
     * trace.
     */
    private var hopIndex = 1
    override fun onPingResult(hop: Int, ip: String, delayTime: Float) {
        Logger.logWarn("onTrace($hop, $ip, $delayTime)")
        if (viewModel.traceSession == null) {
            viewModel.traceSession = TraceRecorder()
        }
        val traceEvent = TraceEvent.OnTrace(hop, ip, delayTime)
        // Invalid-delay hops are dropped before numbering, so hopIndex can differ from hop.
        if (!traceEvent.isDelayValid) {
            return
        }
        // For example, if hop 2 is invalid, Pinger's hop 3 gets hopCount 2.
        traceEvent.hopCount = hopIndex++
        viewModel.traceSession!!.addTraceEvent(traceEvent)
        viewModel.mTraceHopLiveData.postValue(viewModel.traceSession!!.traceEventList.last())

    }

    override fun onPingFinished(isSuccess: Boolean, totalDelay: Int) {
        Logger.logWarn("onTraceEnd($isSuccess, $totalDelay)")
        hopIndex = 1
        if (viewModel.traceSession == null) {
            viewModel.traceSession = TraceRecorder()
        }
        viewModel.traceSession!!.endTrace(
                TraceEvent.TraceEnd(
                        isSuccess,
                        totalDelay
                )
        )
        viewModel.postTraceResults()
        viewModel.stopTrace()
    }
}
