/*
 * Creates a Pinger for the trimmed host with the view model's trace callback, stores it as
 * traceTask and starts it.
 */
package com.tencent.mocmna.diagnose.trace

import unnamed.Pinger

class StartTraceAction(private val viewModel: TracePingViewModel, private val host: String) :
        () -> Unit {
    override fun invoke() {
        startTrace()
    }

    fun startTrace() {
        viewModel.traceTask = Pinger(host.trim(), viewModel.mTraceCallback)
        viewModel.traceTask!!.ping()
    }

}
